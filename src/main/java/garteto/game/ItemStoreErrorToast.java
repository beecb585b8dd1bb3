/*
 * Runnable posted to the activity's UI thread when ItemStore.mergeItems fails; it shows Toaster
 * message 1.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ItemStoreErrorToast implements Runnable {
	final ItemStore store;

	ItemStoreErrorToast(ItemStore store) {
		this.store = store;
	}

	@Override
	public void run() {
		Toaster.make(BirdGame.getInstance().activity, 1).show();
	}
}
