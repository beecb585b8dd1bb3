/*
 * Pins the billing channel, so each inherited buyPack call asks StoreClient.purchase under "2".
 */
package com.calnoria.android.game.robogame.billing;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Billing of store channel "2".
 */
public class ChannelTwoBilling extends BillingService {

	public ChannelTwoBilling(BirdGame game) {
		super("2");
	}
}
