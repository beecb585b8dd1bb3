/*
 * Checks ActorAccessor with the Universal Tween Engine in a plain JUnit test. It runs a parallel
 * timeline of four tween types on one actor and reads the actor's own position, rotation, alpha
 * and scale back. The assertions show that type 1 moves y, 2 rotation, 4 alpha and 8 both scales.
 */
package garteto.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class ActorAccessorTest {
    private boolean completed;

    /** A timeline of every tween type the game uses moves the actor's own values to their targets. */
    @Test
    public void timelineBringsActorToTargets() {
        // Registered before any tween on an Actor is built, because the engine finds the accessor
        // by the target's class.
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        TweenManager manager = new TweenManager();
        Actor actor = new Actor();
        actor.setPosition(10, 20);
        actor.getColor().a = 0;

        Timeline.createParallel()
                .push(Tween.to(actor, 1, 0.5f).targetRelative(0, -200))
                .push(Tween.to(actor, 2, 0.5f).target(720))
                .push(Tween.to(actor, 4, 0.2f).target(1))
                .push(Tween.to(actor, 8, 0.4f).target(2, 3))
                .setCallback(new TweenCallback() {
                    public void onEvent(int type, BaseTween<?> source) {
                        completed = true;
                    }
                })
                .start(manager);

        manager.update(0.25f);
        // Partway through the 0.5 s tween, y is checked near 20 - 100 = -80, within 20 to allow
        // for easing, while the 0.2 s alpha tween has already reached 1.
        assertEquals(-80, actor.getY(), 20);
        assertEquals(1, actor.getColor().a, 0.001f);
        // Ten more 0.05 s steps bring the total to 0.75 s, past the longest tween of 0.5 s.
        for (int i = 0; i < 10; i++) manager.update(0.05f);

        assertEquals(10, actor.getX(), 0.001f);
        // Y ends at 20 - 200 = -180 and x stays 10, since targetRelative moved only y.
        assertEquals(-180, actor.getY(), 0.001f);
        assertEquals(720, actor.getRotation(), 0.001f);
        assertEquals(2, actor.getScaleX(), 0.001f);
        assertEquals(3, actor.getScaleY(), 0.001f);
        assertTrue(completed);
        // The finished timeline is removed from the manager.
        assertEquals(0, manager.size());
    }
}
