package com.calnoria.android.game.robogame.activity;

/**
 * OK of the gems-added dialog.
 */
class GemPurchasedOkListener extends ShopDialogCloseListener {
	GemPurchasedOkListener(ShopDialog shop) {
		super(shop, ShopDialog.D_PURCHASED_GEM);
	}
}
