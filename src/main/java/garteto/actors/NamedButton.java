package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import garteto.actor.NamedButtonListener;

/**
 * HUD mode button: shows the down region while selected and tells tapListener when tapped.
 */
public class NamedButton extends BasketButton2 {
    public boolean selected = false;
    public NamedButtonListener tapListener;

    public NamedButton(String name, AtlasRegion up, AtlasRegion down) {
        super(up, down);
        setName(name);
    }

    @Override
    protected boolean isDown() {
        return this.selected;
    }

    @Override
    protected void onClick() {
        this.tapListener.onClick(this);
    }
}
