/*
 * Sets the loading screen's status label to a fixed localized string; LoadingCallback queues it
 * after a successful login.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

class LoadErrorTextRunnable implements Runnable {

    final LoadingCallback callback;
    
    LoadErrorTextRunnable(final LoadingCallback loadingCallback) {
		super();
		this.callback = loadingCallback;
	}
    
    @Override
	public void run() {
        this.callback.screen.statusLabel.setText(BirdGame.getInstance().activity.getString(2131231347));
    }
}
