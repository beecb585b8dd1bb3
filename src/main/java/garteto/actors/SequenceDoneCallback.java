/*
 * Runs when the set-completion animation ends. It restores ItemPanel input, bounces the panel out,
 * then hops to the UI thread so DelayedRunnable can schedule the item dialog.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.calnoria.android.game.robogame.BirdGame;

class SequenceDoneCallback implements TweenCallback {
    final CounterFilledCallback parent;

    SequenceDoneCallback(CounterFilledCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        parent.parent.owner.interactive = true;
        parent.parent.owner.bounceOut(null);
        BirdGame.getInstance().runOnUiThread(new DelayedRunnable(this));
    }
}
