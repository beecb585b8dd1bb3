package com.calnoria.android.game.robogame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys while the shop's spinner shows: back hides the spinner, every key is kept from the shop.
 */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	final ShopDialog shop;

	ProgressKeyListener(ShopDialog shop) {
		this.shop = shop;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			shop.hideProgress();
		return true;
	}
}
