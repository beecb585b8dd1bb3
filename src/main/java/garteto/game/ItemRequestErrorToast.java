/*
 * Runnable posted to the UI thread when the item request itself fails, after onFailure hides
 * progress; it shows Toaster message 0.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ItemRequestErrorToast implements Runnable {
    final ItemResponseHandler handler;

    ItemRequestErrorToast(ItemResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toaster.make(BirdGame.getInstance().mainActivity, 0).show();

    }
}
