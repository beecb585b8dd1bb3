package com.calnoria.android.game.robogame.activity;

/**
 * Buy of the new colour dialog.
 */
class RecolorConfirmListener extends ShopPurchaseListener {
	RecolorConfirmListener(ShopDialog shop) {
		super(shop, ShopDialog.D_RECOLOR, false);
	}
}
