package com.calnoria.android.game.robogame.activity;

import garteto.birdgame.ItemData;
import garteto.ui.BreedDialog;

/**
 * Buy of the item buy dialog, for the item it was prepared with (the selected card).
 */
class BreedBuyClickListener extends ShopPurchaseListener {
	final BreedDialog dialog;
	final ItemData item;

	BreedBuyClickListener(ShopDialog shop, BreedDialog dialog, ItemData item) {
		super(shop, ShopDialog.D_BREED_ITEM, false);
		this.dialog = dialog;
		this.item = item;
	}
}
