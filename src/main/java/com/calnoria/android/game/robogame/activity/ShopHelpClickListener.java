package com.calnoria.android.game.robogame.activity;

import android.view.View;

import com.calnoria.bobots.R;

import garteto.ui.MessageDialogBuilder;

/**
 * Help button of the shop: tells what a theme does.
 */
class ShopHelpClickListener implements View.OnClickListener {
	final ShopDialog shop;

	ShopHelpClickListener(ShopDialog shop) {
		this.shop = shop;
	}

	public void onClick(View v) {
		new MessageDialogBuilder(shop.getActivity()).setHeading(R.string.theme_rules_title).setMessage(R.string.theme_rules_desc).show();
	}
}
