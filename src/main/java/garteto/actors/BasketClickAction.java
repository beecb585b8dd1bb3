/*
 * Handles a basket tap on the UI thread, branching on GameMode.mode. In mode 1, unless
 * GameStage.mode is 3, it opens an ItemStatsDialog for the basket. In mode 2 it enforces a
 * per-user cooldown stored as a TimedReward. When the cooldown has passed, it saves a fresh
 * timestamp, draws a weighted item from BasketWidget.saveItem, adds one of it to the Inventory and
 * shows it; otherwise it toasts the time left. Any other mode does nothing.
 */
package garteto.actors;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.birdgame.TimedReward;
import garteto.database.AppConstants;
import garteto.ui.ItemInfoDialog;
import garteto.ui.ItemStatsDialog;
import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.Toaster;

class BasketClickAction implements Runnable {
    final BasketWidget basket;

    BasketClickAction(BasketWidget basket) {
        this.basket = basket;
    }

    @Override
    public void run() {
        if (GameMode.mode == 1 && GameStage.mode != 3) {
            ItemStatsDialog frag = new ItemStatsDialog(BirdGame.getInstance().mainActivity, basket, 1);
            frag.show();
        } else if (GameMode.mode == 2) {
            // A failed load is only logged and leaves reward null, which counts as ready, so the
            // gift is granted.
            TimedReward reward = null;
            try {
                reward = AppConstants.getInstance().loadReward(GameContext.getInstance().profile.currentUserId);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            boolean ready = true;
            long timeAgo = 0;
            if (reward != null) {
                // Timestamps are whole seconds since the epoch, so the config delay is multiplied
                // by 60 and treated as minutes.
                long currentTimestamp = System.currentTimeMillis() / 1000;
                timeAgo = currentTimestamp - reward.timestamp;
                if (timeAgo < 60 * GameContext.getInstance().userInfo.config.easterGiftDelayForFriend) {
                    ready = false;
                }
            }
            if (ready) {
                long currentTimestamp = System.currentTimeMillis() / 1000;
                if (reward != null) {
                    reward.timestamp = currentTimestamp;
                } else {
                    reward = new TimedReward(GameContext.getInstance().profile.currentUserId, currentTimestamp);
                }

                // The new timestamp is saved before the item is drawn, so the cooldown starts even
                // if the later reward steps fail.
                AppConstants.getInstance().saveReward(reward);


                int rewardItem = basket.saveItem();

                Inventory.getInstance().addItem(rewardItem, 1);
                ItemInfoDialog frag = new ItemInfoDialog(BirdGame.getInstance().mainActivity, rewardItem);
                frag.show();
            } else {
                // Splits the remaining seconds into parts. A delay of 90 (5400 s) with timeAgo
                // 1000 leaves 4400 s, which is 1 h with 800 s over, then 13 m and 20 s, giving "1h
                // 13m 20s ".
                long timeLeft = 60 * GameContext.getInstance().userInfo.config.easterGiftDelayForFriend - timeAgo;
                long hours = timeLeft / 3600;
                long rest = timeLeft % 3600;
                long minutes = rest / 60;
                long seconds = rest % 60;

                // Zero parts are left out, so exactly 3600 s left prints only "1h ".
                String result = "";
                if (hours > 0) {
                    result += hours + "h ";
                }
                if (minutes > 0) {
                    result += minutes + "m ";
                }
                if (seconds > 0) {
                    result += seconds + "s ";
                }

                String message = String.format(BirdGame.getInstance().mainActivity.getString(R.string.not_ready), result);
                Toaster.show(BirdGame.getInstance().mainActivity, message, Toast.LENGTH_SHORT);
            }
        }
    }
}
