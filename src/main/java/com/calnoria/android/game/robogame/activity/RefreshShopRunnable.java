package com.calnoria.android.game.robogame.activity;

import android.widget.TextView;

import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.game.GameSettings;

/**
 * Shows the player's coins and gems again and rebuilds the cards of the current tab.
 */
class RefreshShopRunnable implements Runnable {
	final ShopDialog shop;

	RefreshShopRunnable(ShopDialog shop) {
		this.shop = shop;
	}

	public void run() {
		shop.profile = GameContext.getInstance().userInfo;
		((TextView) shop.findViewById(R.id.txt_coin)).setText("" + shop.profile.coins);
		((TextView) shop.findViewById(R.id.txt_gem)).setText("" + shop.profile.feathers);
		if (shop.flingAdapter != null)
			shop.flingAdapter.updateItems(GameSettings.getInstance().getThemes(shop.currentCategory));
	}
}
