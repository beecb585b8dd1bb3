/*
 * Drives a pooled reward label through its animation on the game's engine at 60 updates per
 * second, checking it once partway through and once after it has finished.
 */
package garteto.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.game.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatingLabelTest {
    /**
     * Set by the callback when the animation ends; it stays null until then.
     */
    private FloatingLabel finished;

    /** The reward label fades in, rises, flies to its target on the game's TweenManager, then calls back. */
    @Test
    public void labelFliesToItsTargetThenCallsBack() throws Exception {
        GdxTestActivity.start();
        Preferences.getInstance().load(RuntimeEnvironment.getApplication());
        // A game built without an activity supplies the engine whose update drives the label's
        // tweens.
        BirdGame game = new BirdGame(null);
        FloatingLabel.initPool();
        FloatingLabel label = FloatingLabel.obtain();

        label.animate(0, 0, 100, 200, "+5", new FloatingLabelCallback() {
            public void onFinished(FloatingLabel l) {
                finished = l;
            }
        });
        // 0.75 s fade-in and rise, then about 0.69 s of flight (distance / 250)
        for (int i = 0; i < 46; i++) game.engine.update(1 / 60f);
        // After 46 frames, about 0.77 s, the fade-in is done and the label has risen to y 60, but
        // the flight has not finished.
        assertEquals(1, label.getColor().a, 0.001f);
        assertEquals(60, label.getY(), 1f);
        assertNull(finished);
        // 74 more frames bring the total to 120, or 2 s, past the roughly 1.44 s the whole
        // animation takes.
        for (int i = 0; i < 74; i++) game.engine.update(1 / 60f);

        // The label ends exactly on the target (100, 200), and the callback receives the same
        // label object.
        assertEquals(100, label.getX(), 0.001f);
        assertEquals(200, label.getY(), 0.001f);
        assertSame(label, finished);
    }
}
