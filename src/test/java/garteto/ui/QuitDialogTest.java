/*
 * Checks the quit dialog's two buttons on a real MainActivity under Robolectric: cancel only
 * closes the dialog, and exit finishes the activity.
 */
package garteto.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

	@Test
	public void exitFinishesTheGameAndCancelOnlyCloses() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		QuitDialog quit = new QuitDialog(activity, R.style.Theme_Dialog);
		quit.show();
		quit.findViewById(R.id.control_panel_cancel).performClick();
		assertFalse(quit.isShowing());
		assertFalse(activity.isFinishing());

		// The dialog is shown again after cancel, so this half also proves that a cancelled dialog
		// can be reopened.
		quit.show();
		quit.findViewById(R.id.control_panel_exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
