/*
 * Runs three seconds after the breeding animation finishes; it shows dialog id 9 on the main
 * activity only if the game instance and its activity still exist then.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

class ShowDialogTask implements Runnable {
    final DelayedDialogPoster delayTask;

    ShowDialogTask(DelayedDialogPoster delayedDialogPoster) {
        delayTask = delayedDialogPoster;
    }

    @Override
    public void run() {
        if (BirdGame.getInstance() != null && BirdGame.getInstance().mainActivity != null) {
            BirdGame.getInstance().mainActivity.showDialog(9);
        }
    }
}
