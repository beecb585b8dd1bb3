/*
 * Tests two small popups on a bare activity. ItemInfoDialog shows only the panel matching its
 * number and closes on OK, and ConfirmDialog runs its listener on confirm and closes on cancel.
 */
package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calnoria.bobots.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemInfoDialogTest {

	@Test
	public void showsTheRewardsPanelAndClosesOnOk() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The number picks the panel: with 3, iteminfo3 is visible and iteminfo1 is gone.
		ItemInfoDialog dialog = new ItemInfoDialog(activity, 3);
		dialog.show();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.iteminfo3).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.iteminfo1).getVisibility());
		dialog.findViewById(R.id.iteminfoOkButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void confirmPopupRunsItsActionAndCancelCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmDialog dialog = new ConfirmDialog(activity);
		// A one-element array, because the anonymous listener can only change a final variable
		// through its contents.
		final boolean[] confirmed = { false };
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmed[0] = true;
			}
		});
		dialog.show();
		dialog.findViewById(R.id.dialogConfirmButton).performClick();
		assertTrue(confirmed[0]);
		// Confirm is pressed first and the dialog is still open for the cancel press that closes
		// it.
		dialog.findViewById(R.id.dialogCancelButton).performClick();
		assertFalse(dialog.isShowing());
	}
}
