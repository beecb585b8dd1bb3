package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

/**
 * Hides the progress of a failed bird purchase and shows error toast 3.
 */
class BuyFailedRunnable implements Runnable {
	final BuyBirdResponse response;

	BuyFailedRunnable(BuyBirdResponse response) {
		this.response = response;
	}

	@Override
	public void run() {
		BirdGame.getInstance().mainActivity.hideProgress();
		Toaster.make(BirdGame.getInstance().mainActivity, 3).show();
	}
}
