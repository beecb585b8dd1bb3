package com.calnoria.android.game.robogame.activity;

/**
 * OK of the coins-added dialog.
 */
class CoinPurchasedOkListener extends ShopDialogCloseListener {
	CoinPurchasedOkListener(ShopDialog shop) {
		super(shop, ShopDialog.D_PURCHASED_COIN);
	}
}
