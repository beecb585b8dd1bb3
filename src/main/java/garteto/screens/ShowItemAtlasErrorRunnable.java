/*
 * Shows the toast that Toaster.make builds for argument 0 over the main activity; this has to run
 * on the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ShowItemAtlasErrorRunnable implements Runnable {
    final GameScreen owner;
    
    ShowItemAtlasErrorRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();
    }
}
