/*
 * Reloads a cage on the game thread after a ResourceListener success. It reaches the screen
 * through the listener's LoadCageTask, calls loadLevel with that task's cage, runs any pending
 * refresh work and hides the progress indicator.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.util.Toaster;

class ItemLoadTask implements Runnable {
    final ResourceListener owner;

    ItemLoadTask(ResourceListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.owner.loadLevel(this.owner.owner.cage, this.owner.owner.cage.fromCache);
            if (this.owner.owner.owner.refreshTask != null) {
                this.owner.owner.owner.refreshTask.runPending();
            }

            BirdGame.getInstance().mainActivity.hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures show the exception, a string resource and the cage's text form.
            BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(e) + " \n " + BirdGame.getInstance().mainActivity.getResources().getString(2131231467) + ": " + this.owner.owner.cage.toString(), true);
        }

    }
}
