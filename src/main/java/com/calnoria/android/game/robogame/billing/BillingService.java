package com.calnoria.android.game.robogame.billing;

import garteto.birdgame.UserInfo;
import garteto.game.GameContext;

import store.StoreClient;

/**
 * In-app purchase of coin and gem packs through the store of one billing channel. A pack the store
 * reports paid is credited to the player and saved; an unpaid one changes nothing.
 */
public abstract class BillingService {

	private final String channel;

	BillingService(String channel) {
		this.channel = channel;
	}

	/**
	 * Returns whether the pack was paid.
	 */
	public boolean buyPack(String productId, int coins, int gems) {
		if (!StoreClient.purchase(channel, productId))
			return false;
		UserInfo profile = GameContext.getInstance().userInfo;
		profile.coins += coins;
		profile.feathers += gems;
		GameContext.getInstance().save();
		return true;
	}
}
