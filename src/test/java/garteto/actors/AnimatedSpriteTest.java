package garteto.actors;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTest {
    /**
     * A frame marker's callback runs on the tick after its frame is drawn and before the sprite
     * advances: a production item's end marker jumps back to its loop frame, so the segment
     * repeats from there.
     */
    @Test
    public void endMarkerJumpsBackToTheLoopFrame() throws Exception {
        final AnimatedSprite sprite = new AnimatedSprite(notes());
        final FrameEventListener loop = new FrameEventListener(1, "openloop", null);
        FrameEventListener end = new FrameEventListener(2, "openend", new ResultListener() {
            public void onResult(Actor event, ActionButton button) {
                sprite.setLoopingFrameIndex(loop.index);
            }
        });
        sprite.addEventListener(end);
        sprite.setFrameInterval(0.1f);
        sprite.playLoop();

        SpriteBatch batch = new SpriteBatch();
        StringBuilder shown = new StringBuilder();
        batch.begin();
        for (int i = 0; i < 6; i++) {
            sprite.draw(batch, 1);
            shown.append(sprite.frameIndex);
            sprite.act(0.11f);
        }
        batch.end();
        assertEquals("012121", shown.toString());
    }

    /** A frame set after its marked frame was drawn plays on from there: the marker does not fire. */
    @Test
    public void aFrameSetAfterTheMarkerWasDrawnPlaysOn() throws Exception {
        AnimatedSprite sprite = new AnimatedSprite(notes());
        sprite.addEventListener(new FrameEventListener(0, "toggle", new ResultListener() {
            public void onResult(Actor event, ActionButton button) {
            }
        }));
        SpriteBatch batch = new SpriteBatch();
        batch.begin();
        sprite.draw(batch, 1);
        batch.end();
        sprite.setFrameIndex(1);
        sprite.setFrameInterval(0.1f);
        sprite.playLoop();
        sprite.act(0.11f);
        assertEquals(2, sprite.frameIndex);
    }

    /** The three note frames of the UI pack. */
    private static Array<TextureAtlas.AtlasRegion> notes() throws Exception {
        GdxTestActivity.start();
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("gfx/ui_pack_480_800/pack"));
        Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
        for (int i = 1; i <= 3; i++) frames.add(atlas.findRegion("nota" + i));
        return frames;
    }
}
