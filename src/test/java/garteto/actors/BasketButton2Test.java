/*
 * Checks a HUD button on an 800 by 480 stage. While a touch is held on it, the button draws its
 * second region; on release it reports itself to its click listener and goes back to its first
 * region.
 */
package garteto.actors;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasketButton2Test {
    /**
     * Set by the listener on release; it stays null if the listener is never called.
     */
    private BasketButton2 selected;

    /** A HUD button shows its pressed region while held and tells its listener on release. */
    @Test
    public void pressShowsDownRegionAndReleaseSelects() throws Exception {
        GdxTestActivity.start();
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("gfx/ui_pack_480_800/pack"));
        Stage stage = new Stage(800, 480, false);
        BasketButton2 button = new BasketButton2(atlas.findRegion("food"), atlas.findRegion("shiningStar"));
        button.setPosition(100, 100);
        button.clickListener = new BirdSelectionListener() {
            public void onSelect(BasketButton2 b) {
                selected = b;
            }
        };
        stage.addActor(button);

        stage.draw();
        // Stage touch coordinates are in screen space with y pointing down, so 480 - 110 reaches
        // stage y 110, inside the button placed at (100, 100).
        stage.touchDown(110, 480 - 110, 0, 0);
        stage.draw();
        // Read after a draw, as the stage shows it while the touch is still held.
        assertSame(atlas.findRegion("shiningStar"), ((TextureRegionDrawable) button.getDrawable()).getRegion());
        stage.touchUp(110, 480 - 110, 0, 0);
        stage.draw();
        assertSame(button, selected);
        // On release the button is handed to the listener and its drawable is back on the food
        // region.
        assertSame(atlas.findRegion("food"), ((TextureRegionDrawable) button.getDrawable()).getRegion());
    }
}
