package com.calnoria.android.game.robogame.activity;

/**
 * Cancel of the theme info dialog.
 */
class ThemeCancelClickListener extends ShopDialogCloseListener {
	ThemeCancelClickListener(ShopDialog shop) {
		super(shop, ShopDialog.D_THEME_INFO);
	}
}
