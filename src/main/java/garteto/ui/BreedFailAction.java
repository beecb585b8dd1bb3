package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * Tells the player that a bird must be grown up to breed.
 */
class BreedFailAction implements Runnable {
	final BirdDialog dialog;

	BreedFailAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.breed_title)
				.setMessage(R.string.breed_not_grown).setNegativeButton(android.R.string.ok, null).show();
	}
}
