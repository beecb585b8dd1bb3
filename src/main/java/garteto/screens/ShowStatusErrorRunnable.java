/*
 * Shows the first login's failure message through BirdGame.showError with code 0; StatusCallback
 * posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

class ShowStatusErrorRunnable implements Runnable {
    final StatusCallback callback;
    private final String message;
    
    ShowStatusErrorRunnable(final StatusCallback statusCallback, final String message) {
        super();
        this.callback = statusCallback;
        this.message = message;
    }
    
    @Override
	public void run() {
        BirdGame.getInstance().showError(0, this.message);
    }
}
