package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * Tells the player that with 20 birds the cage has no room for a chick.
 */
class BreedFullAction implements Runnable {
	final BirdDialog dialog;

	BreedFullAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.breed_title)
				.setMessage(R.string.breed_cage_full).setNegativeButton(android.R.string.ok, null).show();
	}
}
