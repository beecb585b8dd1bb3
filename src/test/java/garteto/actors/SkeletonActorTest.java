/*
 * Checks that skeleton actors loaded from one skeleton path draw from the atlas each was given.
 * The check records the texture of the last region drawn, using a batch whose draw only stores
 * that texture. It also checks that an animation played once calls its completion listener after
 * it has run out.
 */
package garteto.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.screens.GameScreen;

@RunWith(RobolectricTestRunner.class)
public class SkeletonActorTest {
    /** Drawn textures, in draw order. */
    static class Recorder extends SpriteBatch {
        /**
         * Texture of the most recent region draw; each draw overwrites it.
         */
        Texture last;

        @Override
        public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
            // Nothing is drawn, only the region's texture is kept, so after a draw call the field
            // names the atlas it drew from.
            last = region.getTexture();
        }
    }

    /**
     * Two birds of one kind in other colours share the skeleton file but each draws from its own
     * colours' atlas; an animation played once tells its listener when it is over.
     */
    @Test
    public void sameKindOtherColoursDrawFromTheirOwnAtlas() throws Exception {
        GdxTestActivity.start();
        // Constructed only for its side effects; the reference is not kept.
        new GameScreen();
        TextureAtlas first = new TextureAtlas(Gdx.files.internal("birds/1/pack.atlas"));
        // Loading the same file twice gives two separate atlas objects, so the assertSame checks
        // can tell which atlas a draw used.
        TextureAtlas second = new TextureAtlas(Gdx.files.internal("birds/1/pack.atlas"));
        SkeletonActor a = new SkeletonActor("birds/1/", first, true);
        SkeletonActor b = new SkeletonActor("birds/1/", second, true);
        a.setSkin("adult-happy");
        b.setSkin("adult-happy");
        // A one-element array, so the anonymous callback can count its calls.
        final int[] done = new int[1];
        b.completionListener = new Callback() {
            public void run() {
                done[0]++;
            }
        };
        a.playOnce("stand");
        b.playOnce("eat");

        Recorder batch = new Recorder();
        a.draw(batch, 1);
        assertSame(first.findRegion("adult-happy").getTexture(), batch.last);
        b.draw(batch, 1);
        assertSame(second.findRegion("adult-happy").getTexture(), batch.last);

        // After 0.5 s the eat animation is still running; a further 0.2 s, 0.7 s in all, ends it,
        // and the listener has run exactly once.
        b.act(0.5f);
        assertEquals(0, done[0]);
        b.act(0.2f);
        assertEquals(1, done[0]);
    }
}
