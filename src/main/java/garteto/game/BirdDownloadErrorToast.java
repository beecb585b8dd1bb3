/*
 * Runnable posted to the UI thread when BirdDownloadTask cannot read the reply's JSON; it shows
 * Toaster message 0.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class BirdDownloadErrorToast implements Runnable {
    final BirdDownloadTask task;

    BirdDownloadErrorToast(BirdDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();
    }
}
