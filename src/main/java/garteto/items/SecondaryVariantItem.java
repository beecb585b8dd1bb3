package garteto.items;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import garteto.model.ItemInfo;

/**
 * An item shown in its secondary variant: its second region, or the first when it has one.
 */
public class SecondaryVariantItem extends Item {
    public SecondaryVariantItem(ItemInfo info, Array regions, ItemCallback callback) {
        super(info, regions, callback);
        setDrawable(new TextureRegionDrawable((TextureAtlas.AtlasRegion) regions.get(regions.size - 1)));
    }
}
