package com.calnoria.android.game.robogame.activity;

import com.calnoria.android.view.flingview.MeasureListener;

import garteto.game.GameSettings;

/**
 * Builds the shop's pages once the flinger has its size; later measure passes change nothing.
 */
class ShopMeasureListener implements MeasureListener {
	final ShopDialog shop;

	ShopMeasureListener(ShopDialog shop) {
		this.shop = shop;
	}

	public void onMeasured(int width, int height) {
		if (shop.flingAdapter != null)
			return;
		shop.updateColumnCount(width, height);
		shop.initFlingView(GameSettings.getInstance().getThemes(shop.currentCategory), ShopDialog.defaultPosition, ShopDialog.columnCount);
	}
}
