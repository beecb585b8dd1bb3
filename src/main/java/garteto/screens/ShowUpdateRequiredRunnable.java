/*
 * Shows the main activity's dialog 22. If showDialog throws, only a marker line is logged and the
 * exception is otherwise dropped.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

class ShowUpdateRequiredRunnable implements Runnable {
    final GameScreen owner;
    
    ShowUpdateRequiredRunnable(GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        try {
            BirdGame.getInstance().mainActivity.showDialog(22);
        } catch (Exception ex) {
            AppLogger.log("-------------+++++++++++++--------------");
        }
    }
}
