/*
 * Forwards taps on a feeding bot's bubble to FeedingActor.onBubbleTapped, but only in stage mode
 * 1.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game2.GameStage;

class BubbleClickListener extends InputListener {
    final FeedingActor actor;

    BubbleClickListener(FeedingActor actor) {
        this.actor = actor;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameStage.mode == 1) {
            this.actor.onBubbleTapped();
        }
        // Returning false leaves the touch unclaimed, so this listener gets no later drag or
        // touchUp events for it.
        return false;
    }
}
