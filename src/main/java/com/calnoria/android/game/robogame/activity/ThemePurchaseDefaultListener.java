package com.calnoria.android.game.robogame.activity;

/**
 * Keeps the current background: closes the theme purchase dialog.
 */
class ThemePurchaseDefaultListener extends ShopDialogCloseListener {
	ThemePurchaseDefaultListener(ShopDialog shop) {
		super(shop, ShopDialog.D_THEME_PURCHASE);
	}
}
