/*
 * Robolectric tests of connecting the player's account: signing in through MainActivity's plus
 * client, both choices of the start-up's "Saved game found" dialog, and GplusConnectCallback's
 * handling of a replace answer and of a failure. Tests that need a server make a GameServer,
 * either bare or through SignedInPlayer, which also logs a player in. Most send requests straight
 * to it with StartTest.post to set up or inspect server-side state, and stop it at the end. The
 * callback tests call onSuccess and onFailure directly and then run the main looper, so the dialog
 * or toast they cause exists before it is checked.
 */
package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnoria.bobots.R;

import com.calnoria.android.game.robogame.SignedInPlayer;

import garteto.game.GameContext;
import garteto.screens.GameScreen;
import garteto.server.GameServer;
import garteto.start.Start;
import garteto.start.StartTest;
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
public class GplusConnectCallbackTest {

    /** Signing in (as dialog 16's OK does) connects the account the setting names: the server saves it. */
    @Test
    public void googlePlusConnectSavesTheAccount() throws Exception {
        // signIn also points GameMode.serverUrl at this server, so the activity built next sends
        // its requests there.
        GameServer server = SignedInPlayer.signIn(0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The connect takes its account from this system property; it is cleared at the end so
        // later tests start without it.
        System.setProperty("gplus.account", "ann@example");
        activity.plusClient.connect();
        assertTrue(activity.plusClient.isConnected());
        // The save answer comes back later: up to 100 rounds of 50 ms, about 5 s, each running the
        // main looper's pending work, until some toast exists.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.saved_account), ShadowToast.getTextOfLatestToast());
        System.clearProperty("gplus.account");
        server.stop();
    }

    /** From the start: "Saved game found", restore the saved game; after the restart its player comes back. */
    @Test
    public void restoringTheSavedGameBringsItsPlayerBackAfterTheRestart() throws Exception {
        GameServer server = new GameServer(0);
        // The account's game, played on another device.
        JSONObject saved = StartTest.post(server, "login", "{\"new_game\": true}");
        StartTest.post(server, "connect", "{\"session\": \"" + saved.getString("session") + "\", \"account_id\": \"player@example.com\"}");
        Start start = Start.launch(server);
        // Waits until the rendered description shows the restore dialog's header in brackets, i.e.
        // the dialog is on screen.
        assertTrue(start.playUntil(300, () -> start.describe().contains("[" + start.activity.getString(R.string.restore_header) + "]")));
        // In this dialog Cancel is the restore choice, as the check after the restart shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        // A second launch against the same server is the restart.
        Start again = Start.launch(server);
        assertTrue(again.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
        // The uid of the player loaded after the restart must be the user_id the other device's
        // login returned.
        assertEquals(saved.getJSONObject("user").getString("user_id"), GameContext.getInstance().userInfo.uid);
        server.stop();
    }

    /** From the start: "Saved game found", keep this game: the account moves to this player, the other is offered this one. */
    @Test
    public void keepingThisGameTakesTheAccountToThisPlayer() throws Exception {
        GameServer server = new GameServer(0);
        String other = StartTest.post(server, "login", "{\"new_game\": true}").getString("session");
        // Kept so the same connect can be posted again at the end, to ask the server who now holds
        // the account.
        String connect = "{\"session\": \"" + other + "\", \"account_id\": \"player@example.com\"}";
        StartTest.post(server, "connect", connect);
        Start start = Start.launch(server);
        assertTrue(start.playUntil(300, () -> start.describe().contains("[" + start.activity.getString(R.string.restore_header) + "]")));
        MessageDialogBuilder dialog = (MessageDialogBuilder) ShadowDialog.getLatestDialog();
        // OK keeps the game on this device.
        dialog.findViewById(R.id.ok).performClick();
        // The dialog closes once the keep choice has been handled.
        assertTrue(start.playUntil(100, () -> !dialog.isShowing()));
        // Posting the other session's connect again now names this player's uid as
        // restoringUserId: the account moved to this player.
        assertEquals(GameContext.getInstance().userInfo.uid, StartTest.post(server, "connect", connect).getString("restoringUserId"));
        server.stop();
    }

    @Test
    public void connectAnsweredReplaceOffersBothGames() throws Exception {
        GameServer server = SignedInPlayer.signIn(0, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A replace answer naming another game at level 7; org.json accepts the unquoted keys and
        // single quotes.
        new GplusConnectCallback(activity).onSuccess(new JSONObject("{action: 'replace', restoringUserLvl: '7', restoringUserId: '42'}"));
        ShadowLooper.idleMainLooper();
        MessageDialogBuilder dialog = (MessageDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel carries the other game's level 7 and OK the signed-in player's own level, so the
        // player can choose between the two games by level.
        assertEquals(activity.getString(R.string.restore_user, "7"), ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        assertEquals(activity.getString(R.string.restore_user, "" + GameContext.getInstance().userInfo.level), ((TextView) dialog.findViewById(R.id.ok)).getText().toString());
        server.stop();
    }

    @Test
    public void failedConnectShowsTheSignInError() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No server and no sign-in are needed: a failure alone must end in the sign-in error
        // toast.
        new GplusConnectCallback(activity).onFailure("no answer", new IOException());
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.sign_in_error), ShadowToast.getTextOfLatestToast());
    }
}
