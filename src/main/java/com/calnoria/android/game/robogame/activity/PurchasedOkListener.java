package com.calnoria.android.game.robogame.activity;

/**
 * OK of the purchase-complete dialog.
 */
class PurchasedOkListener extends ShopDialogCloseListener {
	PurchasedOkListener(ShopDialog shop) {
		super(shop, ShopDialog.D_PURCHASED);
	}
}
