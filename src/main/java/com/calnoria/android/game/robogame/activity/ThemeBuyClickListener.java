package com.calnoria.android.game.robogame.activity;

/**
 * Buy of the theme info dialog.
 */
class ThemeBuyClickListener extends ShopPurchaseListener {
	ThemeBuyClickListener(ShopDialog shop) {
		super(shop, ShopDialog.D_THEME_INFO, false);
	}
}
