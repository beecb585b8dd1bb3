package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * Tells the player that more than 20 birds are too many to breed.
 */
class BreedTooManyAction implements Runnable {
	final BirdDialog dialog;

	BreedTooManyAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.breed_title)
				.setMessage(R.string.breed_too_many).setNegativeButton(android.R.string.ok, null).show();
	}
}
