package com.calnoria.android.game.robogame.activity;

/**
 * Cancel of the gem price warning.
 */
class BuyWarningCancelListener extends ShopDialogCloseListener {
	BuyWarningCancelListener(ShopDialog shop) {
		super(shop, ShopDialog.D_BUY_WARNING);
	}
}
