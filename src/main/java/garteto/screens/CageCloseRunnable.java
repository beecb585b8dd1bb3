/*
 * Asks the main activity to refresh its ads, and swallows any exception from that call so it
 * cannot escape the runnable.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

class CageCloseRunnable implements Runnable {
    final GameScreen owner;
    
    CageCloseRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        try {
            BirdGame.getInstance().mainActivity.refreshAds();
        }
        catch (Exception ex) {}
    }
}
