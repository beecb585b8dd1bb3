/*
 * Builds a confirm dialog on the main activity from three lookups done when the action runs: the
 * bird's actor, the user's feathers and the configured cost. Too few feathers ends with a
 * cancel-only notice; otherwise a grow button is added whose action runs on the game thread.
 */
package garteto.ui;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.actors.BotActor;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.game2.GameStage;

/**
 * Offers to grow the young bird under "user.bird.id" up at once for the configured feathers. With
 * too few feathers it only says so.
 */
class InstantGrowAction implements Runnable {
	final BirdDialog dialog;
	private final Bundle bundle;

	InstantGrowAction(BirdDialog dialog, Bundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		final BotActor bot = GameStage.instance.findBirdById(bundle.getString("user.bird.id"));
		final UserInfo user = GameContext.getInstance().userInfo;
		final int cost = user.config.instantGrowFeather;
		final MessageDialogBuilder confirm = new MessageDialogBuilder(BirdGame.getInstance().mainActivity);
		confirm.setHeading(R.string.grow_title).setNegativeButton(R.string.dialog_cancel, null);
		// Equal amounts count as enough: 5 feathers against a cost of 5 skips this branch and goes
		// on to the grow offer.
		if (user.feathers < cost) {
			confirm.setMessage(BirdGame.getInstance().mainActivity.getString(R.string.grow_no_feathers, cost)).show();
			return;
		}
		confirm.setMessage(BirdGame.getInstance().mainActivity.getString(R.string.grow_message, cost))
				.setPositiveAction(R.string.grow_title, new Runnable() {
					@Override
					public void run() {
						// setPositiveAction has already dismissed the dialog and queued this
						// runnable; the captured cost and the bird's position go to the reward
						// tracker before the bird's age is changed.
						RewardTracker.getInstance().applyReward(13, cost, true, bot.getX(), bot.getY());
						GameStage.instance.changeBirdAge(bot, 3);
					}
				}).show();
	}
}
