package garteto.ui;

import android.app.Activity;
import android.view.View;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.actors.DraggableActor;
import garteto.api.Analytics;
import garteto.birdgame.RewardInfo;
import garteto.database.AppConstants;
import garteto.game.RewardTracker;

/**
 * Shows what the basket or chest holds. Collecting stores the reward time, so the next reward
 * waits its interval, tells the server, which pays it too, and pays the actor's reward (7) on the
 * game thread.
 */
public class RewardDialog extends MessageDialogBuilder {

	public RewardDialog(Activity activity, final DraggableActor actor, final RewardInfo rewardInfo) {
		super(activity);
		setHeading(R.string.reward_title);
		setMessage(activity.getString(R.string.reward_message, actor.data.coins, actor.data.gems, actor.data.energy));
		setPositiveButton(R.string.reward_collect, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				AppConstants.getInstance().saveReward(rewardInfo);
				Analytics.collectReward(actor.data.id, null);
				BirdGame.getInstance().queueRunnable(new Runnable() {
					@Override
					public void run() {
						RewardTracker.getInstance().applyReward(7, actor.data, true, actor.getX(), actor.getY());
					}
				});
			}
		});
	}
}
