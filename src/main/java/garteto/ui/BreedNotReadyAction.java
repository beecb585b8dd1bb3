package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * Tells the player that the bird is not ready to breed.
 */
class BreedNotReadyAction implements Runnable {
	final BirdDialog dialog;

	BreedNotReadyAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.breed_title)
				.setMessage(R.string.breed_not_ready).setNegativeButton(android.R.string.ok, null).show();
	}
}
