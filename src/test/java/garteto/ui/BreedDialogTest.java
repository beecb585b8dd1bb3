/*
 * Checks that BreedDialog's gender choice writes a non-empty suggested name into its name field
 * and records the gender. The name must change when the gender does, so each gender yields its own
 * name in the field that a purchase reads.
 */
package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.TextView;

import com.calnoria.bobots.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreedDialogTest {

	@Test
	public void theChosenGenderNamesTheBirdInTheFieldThePurchaseReads() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BreedDialog dialog = new BreedDialog(activity, R.style.breedingDialog);
		TextView nameField = (TextView) dialog.findViewById(R.id.breedingDialog_name_field);

		dialog.setGender(0);
		String girlName = nameField.getText().toString();
		assertEquals(0, dialog.getSelectedGender());
		assertFalse(girlName.isEmpty());

		dialog.setGender(1);
		assertEquals(1, dialog.getSelectedGender());
		// Comparing with the girl's name shows the field is rewritten on each setGender call, not
		// filled only once.
		assertNotEquals(girlName, nameField.getText().toString());
	}
}
