/*
 * Looks up the won good by id in the dialog's inventory and hands it to saveItem, so it saves
 * whatever quantity the good holds at that moment.
 */
package garteto.ui;

import garteto.birdgame.ShopItem;
import garteto.database.AppConstants;

/**
 * Saves the new quantity of a won good.
 */
class ItemAddedRunnable implements Runnable {
	final FreeSpinDialog dialog;
	private final int itemId;

	ItemAddedRunnable(FreeSpinDialog dialog, int itemId) {
		this.dialog = dialog;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		AppConstants.getInstance().saveItem((ShopItem) dialog.inventory.get(itemId));
	}
}
