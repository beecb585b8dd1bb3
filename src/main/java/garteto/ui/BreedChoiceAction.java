package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.actors.BotActor;

/**
 * Tells the player that breeding needs a grown bird of the same kind and of the given gender.
 */
class BreedChoiceAction implements Runnable {
	final BirdDialog dialog;
	private final int gender;
	private final BotActor bot;

	BreedChoiceAction(BirdDialog dialog, int gender, BotActor bot) {
		this.dialog = dialog;
		this.gender = gender;
		this.bot = bot;
	}

	@Override
	public void run() {
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.breed_title)
				.setMessage(gender == 1 ? R.string.breed_needs_male : R.string.breed_needs_female)
				.setNegativeButton(android.R.string.ok, null).show();
	}
}
