/*
 * Wraps the breeding call in a second runnable queued with BirdGame, so GameStage.startBreeding
 * runs from BirdGame's queue rather than inside run() itself.
 */
package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BotActor;
import garteto.actors.SpeechActor;
import garteto.game2.GameStage;

/**
 * Starts the breeding of the two birds on the game thread.
 */
class BreedAction implements Runnable {
	final BirdDialog dialog;
	private final BotActor first;
	private final BotActor second;

	BreedAction(BirdDialog dialog, BotActor first, BotActor second) {
		this.dialog = dialog;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		BirdGame.getInstance().queueRunnable(new Runnable() {
			@Override
			public void run() {
				// Both birds must be SpeechActor instances, or the cast throws.
				GameStage.instance.startBreeding((SpeechActor) first, (SpeechActor) second);
			}
		});
	}
}
