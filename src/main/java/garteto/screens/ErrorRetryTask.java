/*
 * Reloads a cage on the game thread for a LoadCageTask: it calls loadLevel on the task's screen
 * with the task's cage, runs the screen's pending refresh work if there is any, and then hides the
 * progress indicator.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.util.Toaster;

class ErrorRetryTask implements Runnable {
    final LoadCageTask owner;

    ErrorRetryTask(LoadCageTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.loadLevel(this.owner.cage, this.owner.cage.fromCache);
            if (this.owner.owner.refreshTask != null) {
                this.owner.owner.refreshTask.runPending();
            }

            BirdGame.getInstance().mainActivity.hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from these steps ends up here. It is shown with the exception's
            // description, a string resource and the cage's text form.
            BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e) + " \n " + String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231467)) + ": " + this.owner.cage.toString(), true);
        }

    }
}
