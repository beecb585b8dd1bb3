package com.calnoria.android.game.robogame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.android.game.robogame.SignedInPlayer;

import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.StoreClient;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {

    @Test
    public void coinPackAnsweredUnpaidCreditsNothing() throws Exception {
        GameServer server = SignedInPlayer.signIn(10, 0);
        UserInfo user = GameContext.getInstance().userInfo;
        BillingService billing = new ChannelTwoBilling(null);
        assertFalse(billing.buyPack("coins_100", 100, 0));
        assertEquals(10, user.coins);
        StoreClient.setPaid("2", "coins_100");
        assertFalse(new ChannelFiveBilling(null).buyPack("coins_100", 100, 0));
        assertTrue(billing.buyPack("coins_100", 100, 0));
        assertEquals(110, user.coins);
        server.stop();
    }
}
