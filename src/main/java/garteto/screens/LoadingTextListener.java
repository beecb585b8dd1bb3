/*
 * Forwards loading progress text to the game thread by queuing a SetTextRunnable, which writes the
 * text into the loading screen's status label.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.loading.TextListener;

class LoadingTextListener implements TextListener {
	
	final LoadingScreen screen;
	
    LoadingTextListener(final LoadingScreen screen) {
		this.screen = screen;
	}
    
    @Override
    public void onText(final String text) {
        BirdGame.getInstance().queueRunnable(new SetTextRunnable(this, text));
    }
}
