/*
 * Posts a prepared Bundle to the main activity as message 28; FeedingActor runs it on the UI
 * thread when the player lacks coins.
 */
package garteto.actors;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

class BundleSender implements Runnable {
    private final Bundle bundle;
    final FeedingActor actor;

    BundleSender(FeedingActor actor, Bundle bundle) {
        this.actor = actor;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        BirdGame.getInstance().mainActivity.sendMessage(28, this.bundle);
    }
}
