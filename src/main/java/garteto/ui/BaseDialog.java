package garteto.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the game's own dialogs. Each subclass sets its own window flags and content view.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
