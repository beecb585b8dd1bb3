/*
 * Callback receiving an actor together with the ActionButton that produced a result.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ResultListener {
    public void onResult(Actor event, ActionButton button);
}
