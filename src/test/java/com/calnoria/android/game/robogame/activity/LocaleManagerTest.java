package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnoria.bobots.R;

import com.calnoria.android.game.robogame.SignedInPlayer;

import garteto.game.GameContext;
import garteto.server.GameServer;
import garteto.ui.MessageDialogBuilder;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocaleManagerTest {

    @Test
    public void connectAnsweredReplaceOffersBothGames() throws Exception {
        GameServer server = SignedInPlayer.signIn(0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new LocaleManager(activity).onSuccess(new JSONObject("{action: 'replace', restoringUserLvl: '7', restoringUserId: '42'}"));
        ShadowLooper.idleMainLooper();
        MessageDialogBuilder dialog = (MessageDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.restore_user, "7"), ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        assertEquals(activity.getString(R.string.restore_user, "" + GameContext.getInstance().userInfo.level), ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        server.stop();
    }

    @Test
    public void connectAnsweredAddSavesAndAnErrorSaysSo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new LocaleManager(activity).onSuccess(new JSONObject("{action: 'add'}"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.saved_account), ShadowToast.getTextOfLatestToast());
        new LocaleManager(activity).onFailure("no answer", new IOException());
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());
    }
}
