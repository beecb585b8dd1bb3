/*
 * Runs after a friend's cage resources finish loading. It loads the level through the GameScreen
 * reached from LoadCageCallback and LoadFriendCageRunnable, runs any pending refresh task, then
 * refreshes the activity's screen. Any exception is printed and reported through showErrorOnUi
 * with a localized message; the cage's text is appended when a cage is set.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ApplyLoadedCageRunnable implements Runnable
{
    final LoadCageCallback owner;

    ApplyLoadedCageRunnable(final LoadCageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.owner.loadLevel(this.owner.owner.cage, this.owner.owner.cage.friend);
            // refreshTask can be unset, so it is checked before runPending is called.
            if (this.owner.owner.owner.refreshTask != null) {
                this.owner.owner.owner.refreshTask.runPending();
            }
            (BirdGame.getInstance().mainActivity).refreshScreen();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (this.owner.owner.cage != null) {
                BirdGame.getInstance().showErrorOnUi(3, String.valueOf(Toaster.describe(ex)) + " \n " + String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231468)) + ": " + this.owner.owner.cage.toString(), true);
            }
            else {
                BirdGame.getInstance().showErrorOnUi(3, String.valueOf(Toaster.describe(ex)) + " \n " + String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231469)), true);
            }
        }
    }
}
