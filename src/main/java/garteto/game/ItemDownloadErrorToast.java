/*
 * Runnable posted to the UI thread when ItemResponseHandler fails to save or read an item's
 * resources; it shows Toaster message 0.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ItemDownloadErrorToast implements Runnable {
    final ItemResponseHandler handler;

    ItemDownloadErrorToast(ItemResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();

    }
}
