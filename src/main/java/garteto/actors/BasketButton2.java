/*
 * An image actor that picks its up or down drawable on each draw and reports finished clicks to a
 * listener. The clicks listener drives both: its pressed flag chooses the drawable in draw, and
 * its clicked callback calls onClick. Subclasses override isDown and onClick to change either.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Image button: shows the down region while pressed and tells clickListener when a press is
 * released over it.
 */
public class BasketButton2 extends Image {
    public TextureRegion upRegion;
    public BirdSelectionListener clickListener;
    private final Drawable up;
    private final Drawable down;
    protected final ClickListener clicks = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onClick();
        }
    };

    public BasketButton2(TextureRegion upRegion, TextureRegion downRegion) {
        super(upRegion);
        this.upRegion = upRegion;
        // up is taken from the Image after super has built it from upRegion, so it is the drawable
        // shown first.
        this.up = getDrawable();
        this.down = new TextureRegionDrawable(downRegion);
        addListener(this.clicks);
    }

    public BasketButton2(TextureRegion region) {
        // With one region both drawables show the same picture, so a press gives no visual change.
        this(region, region);
    }

    public BasketButton2(Texture texture) {
        this(new TextureRegion(texture));
    }

    protected boolean isDown() {
        return this.clicks.isPressed();
    }

    protected void onClick() {
        if (this.clickListener != null) {
            this.clickListener.onSelect(this);
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        setDrawable(isDown() ? this.down : this.up);
        super.draw(batch, parentAlpha);
    }
}
