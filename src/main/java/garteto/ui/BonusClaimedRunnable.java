package garteto.ui;

import garteto.birdgame.ItemBundle;
import garteto.game.ItemStore;

/**
 * Asks the server for the prize of a claimed bundle; its reply adds the prize to the cage.
 */
class BonusClaimedRunnable implements Runnable {
	final FreeSpinDialog dialog;
	private final ItemBundle bundle;

	BonusClaimedRunnable(FreeSpinDialog dialog, ItemBundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		ItemStore.getInstance().requestSale(bundle);
	}
}
