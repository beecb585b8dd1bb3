package garteto.ui;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Opens the activity's rename dialog (id 3) for the bird under "user.bird.id"; its rename button
 * sends the new name to the server.
 */
class RenameBirdAction implements Runnable {
	final BirdDialog dialog;
	private final Bundle bundle;

	RenameBirdAction(BirdDialog dialog, Bundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		BirdGame.getInstance().mainActivity.showDialog(3, bundle);
	}
}
