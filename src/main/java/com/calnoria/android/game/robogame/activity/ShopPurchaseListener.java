package com.calnoria.android.game.robogame.activity;

import android.view.View;

import garteto.birdgame.ItemData;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;

/**
 * Closes a shop dialog and buys the selected card. With too few coins or gems the coin or gem
 * pack dialog opens instead; a gem price is confirmed first unless this is the confirmation.
 * A bought background is applied, anything else joins the player's items.
 */
class ShopPurchaseListener extends ShopDialogCloseListener {
	private final boolean confirmed;

	ShopPurchaseListener(ShopDialog shop, int dialogId, boolean confirmed) {
		super(shop, dialogId);
		this.confirmed = confirmed;
	}

	public void onClick(View v) {
		super.onClick(v);
		ItemData item = (ItemData) shop.flingAdapter.getSelectedItem().getData();
		int coins = item.getCoinPrice();
		int gems = item.getGemPrice();
		UserInfo profile = GameContext.getInstance().userInfo;
		if (profile.coins < coins) {
			shop.showDialog(ShopDialog.D_BUY_COIN);
		} else if (profile.feathers < gems) {
			shop.showDialog(ShopDialog.D_BUY_GEM);
		} else if (gems > 0 && !confirmed) {
			shop.showDialog(ShopDialog.D_BUY_WARNING);
		} else {
			profile.coins -= coins;
			profile.feathers -= gems;
			GameContext.getInstance().save();
			if (item.getCategory().equalsIgnoreCase(ShopDialog.CategoryType.BACKGROUND_CATEGORY)) {
				shop.showProgress();
				shop.applySelectedTheme(true);
			} else {
				profile.items.add(item);
				shop.showDialog(ShopDialog.D_PURCHASED);
			}
			shop.refreshShop();
		}
	}
}
