package com.calnoria.android.game.robogame.activity;

/**
 * Cancel of the item buy dialog.
 */
class BreedCancelClickListener extends ShopDialogCloseListener {
	BreedCancelClickListener(ShopDialog shop) {
		super(shop, ShopDialog.D_BREED_ITEM);
	}
}
