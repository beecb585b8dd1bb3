package garteto.ui;

import android.app.Activity;

import com.calnoria.bobots.R;

/**
 * A general error message with a close button.
 */
public class ErrorDialog extends MessageDialogBuilder {

	public ErrorDialog(Activity activity) {
		super(activity);
		setHeading(R.string.error_title);
		setMessage(R.string.error_data);
		setPositiveButton(R.string.gen_close, null);
	}
}
