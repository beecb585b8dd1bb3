package garteto.dialog;

import android.app.Activity;

/**
 * The gem (feather) packs of the game config, bought like the coin packs.
 */
public class BuyGemsDialog extends BuyCoinsDialog {

	public BuyGemsDialog(Activity activity, int style) {
		super(activity, style, true);
	}
}
