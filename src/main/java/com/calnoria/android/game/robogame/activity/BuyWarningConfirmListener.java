package com.calnoria.android.game.robogame.activity;

/**
 * Buy of the gem price warning: buys without asking again.
 */
class BuyWarningConfirmListener extends ShopPurchaseListener {
	BuyWarningConfirmListener(ShopDialog shop) {
		super(shop, ShopDialog.D_BUY_WARNING, true);
	}
}
