/*
 * Posted to the UI thread by AdManager when parsing ads fails; it shows the Toaster message made
 * with argument 1.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.util.Toaster;

class ToastTask implements Runnable {
    final AdManager adManager;

    ToastTask(AdManager adManager2) {
        adManager = adManager2;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().activity, 1).show();
    }
}
