/*
 * Loads the shipped items_data.xml through XmlLoader into ItemsData under Robolectric. It then
 * checks one item's animation, its first keyframe and that keyframe's first action.
 */
package garteto.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import garteto.birdgame.ItemsData;
import garteto.model.AnimationCommand;
import garteto.model.AnimationConfig;
import garteto.model.AnimationEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlLoaderTest {

    /** The shipped items_data.xml: item, keyframe and action reach ItemsData in document order. */
    @Test
    public void itemsDataFillsItemsData() throws Exception {
        // No libGDX application runs in this test, so Gdx.files is pointed at the app's assets by
        // hand before the Internal file is loaded.
        Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
        ItemsData data = new ItemsData();
        new XmlLoader().loadFrom("items/items_data.xml", data, Files.FileType.Internal);

        assertTrue(data.loaded);
        // Animations are keyed by the item id as a string.
        AnimationConfig basket = data.animations.get("234");
        assertEquals(Float.MIN_VALUE, basket.startX, 0);
        // Events keep document order, so index 0 is the item's first keyframe and its command 0 is
        // that keyframe's first action.
        AnimationEvent keyframe = (AnimationEvent) basket.events.get(0);
        assertEquals(0.1f, keyframe.interval, 1e-6f);
        assertEquals(1, keyframe.count);
        assertEquals(2, ((AnimationCommand) keyframe.commands.get(0)).type);
    }
}
