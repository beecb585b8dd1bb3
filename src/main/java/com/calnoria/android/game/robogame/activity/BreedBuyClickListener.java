package com.calnoria.android.game.robogame.activity;

import garteto.birdgame.ItemData;
import garteto.ui.BreedDialog;

/**
 * Buy of the item buy dialog; the item it was prepared with is the selected card.
 */
class BreedBuyClickListener extends ShopPurchaseListener {

	BreedBuyClickListener(ShopDialog shop, BreedDialog dialog, ItemData item) {
		super(shop, ShopDialog.D_BREED_ITEM, false);
	}
}
