/*
 * Shows a shop item as a scene2d Image of its first atlas region, keeping its info and callback.
 */
package garteto.items;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import garteto.model.ItemInfo;

/**
 * A shop item drawn from the first of its regions.
 */
public class Item extends Image {
    public final ItemInfo info;
    public final ItemCallback callback;

    public Item(ItemInfo info, Array regions, ItemCallback callback) {
        // Needs at least one region; an empty array makes get(0) throw.
        super((TextureAtlas.AtlasRegion) regions.get(0));
        this.info = info;
        this.callback = callback;
    }
}
