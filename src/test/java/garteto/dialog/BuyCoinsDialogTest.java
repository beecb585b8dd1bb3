package garteto.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.calnoria.android.game.robogame.SignedInPlayer;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.android.game.robogame.billing.ChannelTwoBilling;
import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyCoinsDialogTest {
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aPackTheStoreLeavesUnpaidAddsNoCoins() throws Exception {
		server = SignedInPlayer.signIn(20, 0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.game.billingService = new ChannelTwoBilling(activity.game);
		GameContext.getInstance().userInfo.config.coinPackages = new int[][] {{100, 1}};
		BuyCoinsDialog dialog = new BuyCoinsDialog(activity, R.style.Theme_PurchaseDialog);
		dialog.show();

		((ViewGroup) dialog.findViewById(R.id.packList)).getChildAt(0).performClick();
		assertEquals(20, GameContext.getInstance().userInfo.coins);
		assertEquals(activity.getString(R.string.pack_not_paid), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}
}
