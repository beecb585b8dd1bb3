package com.calnoria.android.game.robogame.activity;

/**
 * Buy of the theme purchase dialog.
 */
class ThemePurchaseBuyListener extends ShopPurchaseListener {
	ThemePurchaseBuyListener(ShopDialog shop) {
		super(shop, ShopDialog.D_THEME_PURCHASE, false);
	}
}
