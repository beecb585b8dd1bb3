package garteto.ui;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Asks the activity for the refill of the selected robot (message 28), as a feeder that has run
 * out does.
 */
class RepairBirdAction implements Runnable {
	final BirdDialog dialog;

	RepairBirdAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Bundle bundle = new Bundle();
		bundle.putString("user.bird.id", dialog.birdId);
		BirdGame.getInstance().mainActivity.sendMessage(28, bundle);
	}
}
