package garteto.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Alert dialogs with a settings button. The positive button opens the wireless settings; the
 * negative one closes the dialog.
 */
public class DialogHelper {

	public static void show(final Activity activity, int title, int message, int positive, int negative, int icon) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(negative, null).show();
	}
}
