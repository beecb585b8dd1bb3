/*
 * Shows the cage-load failure message from UserCheckCallback through BirdGame.showError with code
 * 3, on the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

class ShowUserErrorRunnable implements Runnable {
    
    final UserCheckCallback callback;
    private final String errorMessage;
    
    ShowUserErrorRunnable(final UserCheckCallback userCheckCallback, final String errorMessage) {
        super();
        this.callback = userCheckCallback;
        this.errorMessage = errorMessage;
    }
    
    @Override
	public void run() {
        BirdGame.getInstance().showError(3, errorMessage);
    }
}
