/*
 * Builds the concrete actor or item for loaded cage and item data, choosing the subclass from
 * flags on the info object. createActor tests the flags in a fixed order and the first one set
 * wins, so a sprite marked both slider and shelf becomes a SliderWidget. createEmptyActor makes a
 * placeholder PlayerUnit from a fresh info record rather than from loaded data.
 */
package garteto.actors;

import com.badlogic.gdx.utils.Array;

import garteto.items.Item;
import garteto.items.ItemCallback;
import garteto.items.PrimaryVariantItem;
import garteto.items.SecondaryVariantItem;
import garteto.birdgame.CageSpriteInfo;
import garteto.model.ItemInfo;

public class ActorFactory {
    public static DraggableActor createActor(CageSpriteInfo info, Array atlases) {
        if (info.isSlider) {
            return new SliderWidget(info, atlases);
        }
        if (info.isScroll) {
            return new ScrollableRegion(info, atlases);
        }
        if (info.isShelf) {
            return new ShelfActor(info, atlases);
        }
        if (info.isBasket) {
            return new BasketButton(info, atlases);
        }
        if (info.isProduction) {
            return new ProductionActor(info, atlases);
        }
        if (info.isSpecial) {
            return new SpecialActor(info, atlases);
        }
        if (info.isSparkle) {
            return new SparkleActor(info, atlases);
        }
        // With no flag set, item id "234" gets a BasketWidget and everything else a plain
        // DraggableActor; itemId must be non-null here or equals throws.
        return info.itemId.equals("234") ? new BasketWidget(info, atlases) : new DraggableActor(info, atlases);
    }

    public static Item createItem(ItemInfo info, Array atlases, boolean locked, ItemCallback callback) {
        // primaryVariant is checked first, so info with both variant flags yields a
        // PrimaryVariantItem.
        return info.primaryVariant ? new PrimaryVariantItem(info, atlases, callback) : info.secondaryVariant ? new SecondaryVariantItem(info, atlases, callback) : new Item(info, atlases, callback);
    }

    public static final PlayerUnit createEmptyActor(Array atlases, float posX, float posY, boolean locked) {
        CageSpriteInfo data = new CageSpriteInfo();
        // The placeholder uses id "-1", an empty name and kind 1, taking only its position from
        // the arguments.
        data.id = "-1";
        data.name = "";
        data.kind = 1;
        data.posX = posX;
        data.posY = posY;
        return new PlayerUnit(data, atlases, locked);
    }
}
