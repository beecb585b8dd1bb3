package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calnoria.bobots.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {

	@Test
	public void showsTheErrorWithOnlyItsCloseButtonWhichCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ErrorDialog dialog = new ErrorDialog(activity);
		dialog.show();
		assertEquals(activity.getString(R.string.error_data), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.neutral).getVisibility());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
	}
}
