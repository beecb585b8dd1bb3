package com.calnoria.android.game.robogame.activity;

/**
 * Cancel of the new colour dialog.
 */
class RecolorCancelListener extends ShopDialogCloseListener {
	RecolorCancelListener(ShopDialog shop) {
		super(shop, ShopDialog.D_RECOLOR);
	}
}
