/*
 * Runnable posted to the UI thread when ItemResponseHandler cannot parse an item or bird from the
 * reply; it shows Toaster message 0.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ItemParseErrorToast implements Runnable {
    final ItemResponseHandler handler;

    ItemParseErrorToast(ItemResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();

    }
}
