/*
 * Runnable that builds Toaster message 0 for BirdGame's activity and shows it when run.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ShowIntroToast implements Runnable
{
    final ItemHandler outer;
    
    ShowIntroToast(final ItemHandler handler) {
        this.outer = handler;
    }
    
    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().activity, 0).show();
    }
}
