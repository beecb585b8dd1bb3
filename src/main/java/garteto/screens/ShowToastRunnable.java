/*
 * Shows the toast that Toaster.make builds for argument 0 after an item request fails;
 * ItemResponseCallback posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ShowToastRunnable implements Runnable {
    final ItemResponseCallback callback;
    
    ShowToastRunnable(final ItemResponseCallback itemResponseCallback) {
        super();
        this.callback = itemResponseCallback;
    }
    
    @Override
	public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();
    }
}
