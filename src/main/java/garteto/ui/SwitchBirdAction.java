package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BotActor;
import garteto.game2.GameStage;

/**
 * Moves the panel on to the next bird of the cage, wrapping after the last one. The panel is shown
 * on the game thread.
 */
class SwitchBirdAction implements Runnable {
	final BirdDialog dialog;

	SwitchBirdAction(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		final int index = GameStage.instance.getBirds().indexOf(dialog.selectedBird);
		final BotActor next = (BotActor) GameStage.instance.getBirds().get((index + 1) % GameStage.instance.getBirds().size());
		BirdGame.getInstance().queueRunnable(new Runnable() {
			@Override
			public void run() {
				dialog.showBird(next);
			}
		});
	}
}
