/*
 * Draws a status bubble that follows a bot's mouth, keeping its own size while taking the bot's
 * rotation.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BubbleImage extends Image {
    private float invScaleX;
    private float invScaleY;
    public BotActor target;
    public boolean visible = false;

    protected BubbleImage(TextureRegion region, BotActor target) {
        super(region);
        this.target = target;
    }

    @Override
    public void act(float dt) {
        if (this.target != null) {
            // SpeechActor adds these as children of the bot, so the inverse scale cancels the
            // scale the bot passes down. After super.act, scale, rotation and position are
            // overwritten, so while visible they follow the target each frame whatever actions
            // set.
            this.invScaleX = 1.0f / this.target.getScaleX();
            this.invScaleY = 1.0f / this.target.getScaleY();
        }
        super.act(dt);
        if (this.visible && this.target != null) {
            setRotation(this.target.getRotation());
            setScaleX(this.invScaleX);
            setScaleY(this.invScaleY);
            setX(this.target.mouthX);
            // Anchored 40 units above the mouth point.
            setY(this.target.mouthY + 40.0f);
        }
    }

    public void detach() {
        // Clearing target first stops act from following or reading the bot after removal.
        this.visible = false;
        this.target = null;
        remove();
    }
}
