package com.calnoria.android.game.robogame.billing;

import garteto.api.Analytics;
import garteto.game.GameContext;
import garteto.game.RewardTracker;

import store.StoreClient;

/**
 * In-app purchase of coin and gem packs through the store of one billing channel. A pack the store
 * reports paid is credited to the player by its reward (18 coins, 19 gems), sent to the game server
 * and saved; an unpaid one changes nothing.
 */
public abstract class BillingService {

	private final String channel;

	BillingService(String channel) {
		this.channel = channel;
	}

	/**
	 * Buys pack number pack of the config's coin (or gem) packages; returns whether it was paid.
	 */
	public boolean buyPack(String productId, int pack, boolean gems) {
		if (!StoreClient.purchase(channel, productId))
			return false;
		RewardTracker.getInstance().applyRewardWith(gems ? 19 : 18, "" + pack, false);
		Analytics.purchase(productId, null);
		GameContext.getInstance().save();
		return true;
	}
}
