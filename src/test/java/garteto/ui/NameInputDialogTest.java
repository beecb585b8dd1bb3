/*
 * Tests NameInputDialog's round trip with the game server. send shows the dialog, types a name,
 * presses the button and polls until the Outcome listener records a chosen name or an error. The
 * first test takes a name for one player, then logs in a second player and is refused the same
 * name. The second test starts the whole game, stops the server once the name prompt appears, and
 * waits for the progress dialog to end with the server-error toast.
 */
package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.widget.EditText;

import com.calnoria.android.game.robogame.SignedInPlayer;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import garteto.api.AnalyticsTest.Answer;
import garteto.game.GameContext;
import garteto.server.GameServer;
import garteto.start.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameInputDialogTest {
	/**
	 * Set by each test and stopped after it.
	 */
	private GameServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Records which callback the dialog fired; the fields are volatile so send's polling loop sees
	 * writes from whatever thread delivers the answer.
	 */
	static class Outcome implements NameSelectionListener {
		volatile String selected;
		volatile String error;

		public void onSelected(String name) {
			selected = name;
		}

		public void onError(String response) {
			error = response;
		}
	}

	/** Types the name, presses the button and waits for the server's answer to arrive. */
	private Outcome send(MainActivity activity, String name) throws InterruptedException {
		NameInputDialog dialog = new NameInputDialog(activity, R.style.Theme_Dialog);
		Outcome outcome = new Outcome();
		dialog.setListener(outcome);
		dialog.show();
		((EditText) dialog.findViewById(R.id.nameInput)).setText(name);
		dialog.findViewById(R.id.button1).performClick();
		// Waits up to about 10 s (1000 turns of 10 ms), idling the main looper each turn so
		// answers posted to the UI thread get run.
		for (int i = 0; i < 1000 && outcome.selected == null && outcome.error == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// One more idle so toasts posted after the listener's callback are shown before the caller
		// checks them.
		ShadowLooper.idleMainLooper();
		return outcome;
	}

	@Test
	public void aFreeNameIsTakenOnAndATakenOneRefused() throws Exception {
		server = SignedInPlayer.signIn(0, 0);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Outcome free = send(activity, "Sprocket");
		assertEquals("Sprocket", free.selected);
		assertEquals("Sprocket", GameContext.getInstance().player.firstName);
		assertEquals(activity.getString(R.string.name_dialog_edit_ok), ShadowToast.getTextOfLatestToast());

		Answer secondPlayer = new Answer();
		// A second player signs in; "Sprocket" now belongs to the first, so the same name must be
		// refused.
		GameContext.login("-1", true, secondPlayer);
		secondPlayer.await();
		Outcome taken = send(activity, "Sprocket");
		// The listener receives one message while the player's toast uses another string.
		assertEquals(activity.getString(R.string.name_dialog_taken), taken.error);
		assertEquals(activity.getString(R.string.name_dialog_edit_taken), ShadowToast.getTextOfLatestToast());
	}

	/** From the start, the server gone: the name sent ends its progress and tells the player. */
	@Test
	public void aNameSentToAServerGoneEndsTheProgress() throws Exception {
		Start start = Start.launch();
		server = start.server;
		assertTrue(start.playUntil(300, () -> start.describe().contains("[Choose a name]")));
		// Stopped only after the prompt is up, so the name request itself is what meets the
		// missing server.
		server.stop();
		Dialog nameDialog = ShadowDialog.getShownDialogs().stream().filter(NameInputDialog.class::isInstance).findFirst().get();
		((EditText) nameDialog.findViewById(R.id.nameInput)).setText("Sprocket");
		nameDialog.findViewById(R.id.button1).performClick();
		// The click opens a progress dialog, which is therefore the latest one shown.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		String serverGone = start.activity.getString(R.string.toast_server_error);
		assertTrue(start.playUntil(300, () -> serverGone.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(progress.isShowing());
	}
}
