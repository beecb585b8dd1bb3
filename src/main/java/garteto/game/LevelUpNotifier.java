package garteto.game;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

/**
 * Tells the player, on the UI thread, the level just reached.
 */
class LevelUpNotifier implements Runnable {
    final RewardTracker tracker;

    LevelUpNotifier(RewardTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        Toast.makeText(BirdGame.getInstance().mainActivity, BirdGame.getInstance().mainActivity.getString(R.string.level_up, GameContext.getInstance().userInfo.level), Toast.LENGTH_LONG).show();
    }
}
