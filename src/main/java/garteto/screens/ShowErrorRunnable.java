/*
 * Shows the second login's failure message through BirdGame.showError with code 0, after
 * LoadingCallback posts it to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

class ShowErrorRunnable implements Runnable {
	
	final LoadingCallback callback;
	private final String errorMessage;
	
	ShowErrorRunnable(final LoadingCallback loadingCallback, final String errorMessage) {
		super();
		this.callback = loadingCallback;
		this.errorMessage = errorMessage;
	}
	
	@Override
	public void run() {
		BirdGame.getInstance().showError(0, this.errorMessage);
	}
}
