/*
 * Reads the egg's id from the bundle, finds its actor on the stage and prices the hatch from the
 * user's config. Confirming calls applyReward with 11 and that price at the egg's position, then
 * sets its age to 2.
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
 * Offers to hatch the egg under "user.bird.id" at once for the configured coins. With too few
 * coins it only says so.
 */
class EggSpeedupAction implements Runnable {
	final BirdDialog dialog;
	private final Bundle bundle;

	EggSpeedupAction(BirdDialog dialog, Bundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		final BotActor bot = GameStage.instance.findBirdById(bundle.getString("user.bird.id"));
		final UserInfo user = GameContext.getInstance().userInfo;
		// The float price is truncated toward zero, so 4.9 becomes 4 coins.
		final int cost = (int) user.config.speedUpMoney;
		final MessageDialogBuilder confirm = new MessageDialogBuilder(BirdGame.getInstance().mainActivity);
		confirm.setHeading(R.string.hatch_title).setNegativeButton(R.string.dialog_cancel, null);
		// Exactly enough coins passes: with 50 coins and a cost of 50 the offer is made.
		if (user.coins < cost) {
			// This branch shows the message with only the cancel button.
			confirm.setMessage(BirdGame.getInstance().mainActivity.getString(R.string.hatch_no_coins, cost)).show();
			return;
		}
		confirm.setMessage(BirdGame.getInstance().mainActivity.getString(R.string.hatch_message, cost))
				.setPositiveAction(R.string.hatch_title, new Runnable() {
					@Override
					public void run() {
						RewardTracker.getInstance().applyReward(11, cost, true, bot.getX(), bot.getY());
						GameStage.instance.changeBirdAge(bot, 2);
					}
				}).show();
	}
}
