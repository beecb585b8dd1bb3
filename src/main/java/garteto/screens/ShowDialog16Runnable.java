package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.Preferences;

/**
 * Shows activity dialog 16 and, after showDialog returns, stores the matching preference flag.
 */
class ShowDialog16Runnable implements Runnable {
    final GameScreen owner;
    
    ShowDialog16Runnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        (BirdGame.getInstance().mainActivity).showDialog(16);
        Preferences.getInstance().setShowGooglePlusConnectDialog(true);
    }
}
