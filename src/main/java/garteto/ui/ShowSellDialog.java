package garteto.ui;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.actors.BotActor;
import garteto.api.Analytics;
import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.game2.GameStage;

/**
 * Asks before selling the bird under "user.bird.id". On yes the bird leaves the stage, the cage
 * data, the player's list and the server, and its sale reward (8) is paid.
 */
class ShowSellDialog implements Runnable {
	final BirdDialog dialog;
	private final Bundle bundle;

	ShowSellDialog(BirdDialog dialog, Bundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
	}

	@Override
	public void run() {
		final BotActor bot = GameStage.instance.findBirdById(bundle.getString("user.bird.id"));
		new MessageDialogBuilder(BirdGame.getInstance().mainActivity).setHeading(R.string.sell_title)
				.setMessage(BirdGame.getInstance().mainActivity.getString(R.string.sell_message, bot.botData.name))
				.setNegativeButton(R.string.dialog_cancel, null)
				.setPositiveAction(R.string.sell_title, new Runnable() {
					@Override
					public void run() {
						GameStage.instance.removeBird(bot);
						GameStage.instance.removeBirdData(bot.botData.id);
						GameContext.getInstance().getPlayer().birds.remove(bot.botData);
						Analytics.sellBird(bot.botData.id, null);
						RewardTracker.getInstance().applyReward(8, bot.botData, true, bot.getX(), bot.getY());
					}
				}).show();
	}
}
