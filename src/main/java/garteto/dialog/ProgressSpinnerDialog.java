package garteto.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.calnoria.bobots.R;

import garteto.ui.BaseDialog;

/**
 * A spinner over a dimmed screen, shown while the shop waits for the server.
 */
public class ProgressSpinnerDialog extends BaseDialog {

	public ProgressSpinnerDialog(Activity activity) {
		super(activity, R.style.Theme_Dialog);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(new ProgressBar(activity));
	}
}
