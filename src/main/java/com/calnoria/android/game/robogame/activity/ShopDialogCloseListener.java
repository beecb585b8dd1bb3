package com.calnoria.android.game.robogame.activity;

import android.view.View;

/**
 * Closes one of the shop's dialogs, by its id in ShopDialog's dialog cache.
 */
class ShopDialogCloseListener implements View.OnClickListener {
	final ShopDialog shop;
	private final int dialogId;

	ShopDialogCloseListener(ShopDialog shop, int dialogId) {
		this.shop = shop;
		this.dialogId = dialogId;
	}

	public void onClick(View v) {
		shop.dismissDialog(dialogId);
	}
}
