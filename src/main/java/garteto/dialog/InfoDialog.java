/*
 * Builds a message dialog that shows the player's feather count, with a close button and a buy
 * button that opens the feather packs.
 */
package garteto.dialog;

import android.app.Activity;
import android.view.View;

import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.ui.MessageDialogBuilder;

/**
 * Tells how many feathers the player has; "buy" opens the feather packs.
 */
public class InfoDialog extends MessageDialogBuilder {

	public InfoDialog(final Activity activity, int style) {
		super(activity);
		setHeading(R.string.feathers_title);
		// The count is read once, so it does not change while the dialog is open.
		setMessage(activity.getString(R.string.feathers_message, GameContext.getInstance().userInfo.feathers));
		setNegativeButton(R.string.gen_close, null);
		setPositiveButton(R.string.buy, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses this dialog first, so only the purchase dialog stays on screen.
				dismiss();
				new BuyGemsDialog(activity, R.style.Theme_PurchaseDialog).show();
			}
		});
	}
}
