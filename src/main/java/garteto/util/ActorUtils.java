package garteto.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Lays actors out from their atlas regions: each region was packed from a full-size layout
 * image, so its offsets tell where it sat in that layout.
 */
public class ActorUtils {

    /** Nothing to prepare: placement reads everything from the regions. */
    public static void init() {
    }

    /** Puts the actor where the region sat in its layout, moved right by dx. */
    public static void placeFromRegion(Actor actor, AtlasRegion region, float dx) {
        placeFromRegionOffset(actor, region, dx, 0.0f);
    }

    public static void placeFromRegionOffset(Actor actor, AtlasRegion region, float dx, float dy) {
        actor.setX(region.offsetX + dx);
        actor.setY(region.originalHeight - region.offsetY - region.packedHeight + dy);
    }
}
