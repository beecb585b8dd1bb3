/*
 * Runnable posted to the UI thread when BirdDownloadTask fails other than on JSON; it shows
 * Toaster message 3.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class BirdDownloadFailedToast implements Runnable {
    final BirdDownloadTask task;

    BirdDownloadFailedToast(BirdDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 3).show();
    }
}
