/*
 * Shows the reward dialog for the basket critter, stamped with the current user id and the time in
 * whole seconds. It then records that the dialog was seen, so CageFinishTask skips it from then
 * on.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.DraggableActor;
import garteto.ui.RewardDialog;
import garteto.game.Preferences;
import garteto.game.GameContext;
import garteto.birdgame.RewardInfo;

class ShowRewardRunnable implements Runnable {
    final CageFinishTask finishTask;
    private final DraggableActor reward;
    
    ShowRewardRunnable(final CageFinishTask cageFinishTask, final DraggableActor reward) {
        super();
        this.finishTask = cageFinishTask;
        this.reward = reward;
    }
    
    @Override
	public void run() {
        // Integer division by 1000 drops the milliseconds; for example, 5999 ms becomes 5 seconds.
        final long n = System.currentTimeMillis() / 1000L;
        new RewardDialog(BirdGame.getInstance().mainActivity, this.reward, new RewardInfo(GameContext.getInstance().session.currentUserId, n)).show();
        Preferences.getInstance().setSawEasterDialog(true);
    }
}
