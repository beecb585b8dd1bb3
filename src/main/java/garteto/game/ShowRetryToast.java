/*
 * Runnable that builds Toaster message 3 for BirdGame's mainActivity, rather than the activity the
 * hint toasts use, and shows it when run.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ShowRetryToast implements Runnable
{
    final Inventory outer;
    
    ShowRetryToast(final Inventory inventory) {
        this.outer = inventory;
    }
    
    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 3).show();
    }
}
