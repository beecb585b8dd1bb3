/*
 * Pins the billing channel, so each inherited buyPack call asks StoreClient.purchase under "5".
 */
package com.calnoria.android.game.robogame.billing;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Billing of store channel "5".
 */
public class ChannelFiveBilling extends BillingService {

	public ChannelFiveBilling(BirdGame game) {
		super("5");
	}
}
