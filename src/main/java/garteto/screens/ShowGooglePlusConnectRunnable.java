/*
 * Shows the main activity's dialog 16 and then sets a flag in Preferences, so the flag is only set
 * if showDialog returns without throwing.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.Preferences;

class ShowGooglePlusConnectRunnable implements Runnable {
    final GameScreen owner;
    
    ShowGooglePlusConnectRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        (BirdGame.getInstance().mainActivity).showDialog(16);
        Preferences.getInstance().setShowGooglePlusConnectDialog(true);
    }
}
