package com.calnoria.android.game.robogame.activity;

import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.ItemClickListener;

import garteto.birdgame.ThemeData;

/**
 * A tapped card opens its dialog: an item the item buy dialog; a background the theme purchase
 * dialog, or is applied at once when owned or free; another theme the theme info dialog.
 */
class ShopItemSelectListener implements ItemClickListener {
	final ShopDialog shop;

	ShopItemSelectListener(ShopDialog shop) {
		this.shop = shop;
	}

	public void onItemClick(FlingerItem item) {
		if (!(item.getData() instanceof ThemeData)) {
			shop.showDialog(ShopDialog.D_BREED_ITEM);
			return;
		}
		ThemeData theme = (ThemeData) item.getData();
		if (!theme.getCategory().equalsIgnoreCase(ShopDialog.CategoryType.BACKGROUND_CATEGORY)) {
			shop.showDialog(ShopDialog.D_THEME_INFO);
		} else if (theme.isOwned() || theme.getCoinPrice() + theme.getGemPrice() == 0) {
			shop.showProgress();
			shop.applySelectedTheme(true);
		} else {
			shop.showDialog(ShopDialog.D_THEME_PURCHASE);
		}
	}
}
