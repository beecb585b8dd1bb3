/*
 * Runs on the UI thread for a tapped basket and opens the dialog for the current game mode. Mode 1
 * outside stage mode 3 shows a BasketDialog with the basket's saved items. Mode 2 with
 * enableHalloween on shows a RewardDialog once per cooldown, and otherwise a toast with the time
 * left. Other cases do nothing.
 */
package garteto.actors;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import java.util.ArrayList;

import garteto.database.AppConstants;
import garteto.ui.BasketDialog;
import garteto.ui.RewardDialog;
import garteto.game.GameContext;
import garteto.birdgame.RewardInfo;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.Toaster;

class ShopOpener implements Runnable {
	final BasketButton basket;

	ShopOpener(final BasketButton basket) {
		this.basket = basket;
	}
	

	@Override
	public void run() {
		if (GameMode.mode == 1 && GameStage.mode != 3) {
			ArrayList items = (ArrayList) GameContext.getInstance().data.basketItems.get(Integer.parseInt(this.basket.data.id));
			BasketDialog pd = new BasketDialog(BirdGame.getInstance().mainActivity, items, this.basket);
			pd.show();
			BirdGame.getInstance().mainActivity.currentDialog = pd;
		} else if(GameMode.mode == 2) {			
			
			if(GameContext.getInstance().userInfo.config.enableHalloween == true) {
				RewardInfo ri = null;
				// A failed lookup is printed and handled like a missing record, so the reward
				// counts as ready.
				try {
					ri = AppConstants.getInstance()
							.findRewardInfo(GameContext.getInstance().profile.currentUserId);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				long duration = 0;
				boolean ready = true;
				if (ri != null) {
					// Times are in seconds; halloweenCandyDelay is multiplied by 60, so it is in
					// minutes.
					duration = (System.currentTimeMillis() / 1000) - ri.lastTime;
					if (duration < (GameContext.getInstance().userInfo.config.halloweenCandyDelay * 60)) {
						ready = false;
					}
				}
	
				if (ready) {
					long currentTime = System.currentTimeMillis() / 1000;
					if (ri != null) {
						// The new time goes into the record that is passed to RewardDialog.
						ri.lastTime = currentTime;
					} else {
						ri = new RewardInfo(
								GameContext.getInstance().profile.currentUserId,
								currentTime);
					}
					RewardDialog pd = new RewardDialog(
							BirdGame.getInstance().mainActivity, this.basket, ri);
					pd.show();
				} else {
					long msLeft = (GameContext.getInstance().userInfo.config.halloweenCandyDelay * 60) - duration;
					long secsLeft = msLeft;
					// Example: a 90-minute delay with 1000 seconds elapsed leaves 4400, shown as
					// 1h 13m 20s; parts that are zero are left out.
					long hours = secsLeft / 3600;
					secsLeft = secsLeft % 3600l;
					long minutes = secsLeft / 60;
					secsLeft = secsLeft % 60;
					String str = "";
					if (hours > 0) {
						str += "" + hours + "h ";
					}
					if (minutes > 0) {
						str += "" + minutes + "m ";
					}
					if (secsLeft > 0) {
						str += "" + secsLeft + "s ";
					}
	
					Toaster.show(
							BirdGame.getInstance().mainActivity,
							String.format(
									(String) BirdGame.getInstance()
											.mainActivity
											.getString(R.string.msg_next_reward),
									str), Toast.LENGTH_SHORT);
	
					return;
				}
			}
			
		}
	}
};
