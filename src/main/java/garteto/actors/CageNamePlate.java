package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The cage name's plate on the HUD. It counts how long a press on it is held still.
 */
public class CageNamePlate extends Image {
    float startX;
    float startY;
    boolean tracking = false;
    float holdTime = 0.0f;

    public CageNamePlate(AtlasRegion region) {
        super(region);
        addListener(new DraggableTouchListener(this));
    }

    @Override
    public void act(float delta) {
        if (this.tracking) {
            this.holdTime += delta;
        }
        super.act(delta);
    }
}
