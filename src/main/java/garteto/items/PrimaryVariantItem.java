package garteto.items;

import com.badlogic.gdx.utils.Array;

import garteto.model.ItemInfo;

/**
 * An item shown in its primary variant.
 */
public class PrimaryVariantItem extends Item {
    public PrimaryVariantItem(ItemInfo info, Array regions, ItemCallback callback) {
        super(info, regions, callback);
    }
}
