/*
 * Checks Toaster's error codes against the app's strings and shows how the game's error dialog
 * behaves. It also checks Toaster.compareDates on dates written without zero padding.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {

    @Test
    public void toastSaysWhatItsCodeMeans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each make call is shown at once, so the latest toast is always the one for the code just
        // made.
        Toaster.make(activity, 0).show();
        assertEquals(activity.getString(R.string.toast_server_error), ShadowToast.getTextOfLatestToast());
        Toaster.make(activity, 1).show();
        assertEquals(activity.getString(R.string.toast_data_error), ShadowToast.getTextOfLatestToast());
        Toaster.make(activity, 3).show();
        assertEquals(activity.getString(R.string.toast_download_error), ShadowToast.getTextOfLatestToast());
    }

    /** BirdGame shows one error dialog at a time; its button closes the game. */
    @Test
    public void errorDialogByCodeShowsOnceAndClosesTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Error code 4 is the no-network error. The second argument is null here and in the call
        // below.
        activity.game.showError(4, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_no_network), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // A second error raised while the first dialog shows makes no new dialog, so the latest
        // dialog is still the first one.
        activity.game.showError(3, null);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's ok button both closes the dialog and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterDayCountsAsNew() {
        // The result is 1 when the second date is later or the first is null, 0 when they are
        // equal, and -1 when the first is later.
        assertEquals(1, Toaster.compareDates(null, "2026-11-16"));
        assertEquals(1, Toaster.compareDates("2026-10-31", "2026-11-1"));
        assertEquals(0, Toaster.compareDates("2026-11-16", "2026-11-16"));
        // The year decides before month and day: 2027-0-1 is later than 2026-11-16 even with month
        // 0.
        assertEquals(-1, Toaster.compareDates("2027-0-1", "2026-11-16"));
    }
}
