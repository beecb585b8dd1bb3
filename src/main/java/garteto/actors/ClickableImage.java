/*
 * An image that can test whether a point lies inside its bounds and fade itself away. When the
 * fade ends, it is dropped from the GameStage's dirt tracking and from the stage.
 */
package garteto.actors;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.game2.GameStage;

public class ClickableImage extends Image {
    protected boolean enabled = false;

    private boolean animating = true;

    public ClickableImage(TextureRegion region) {
        super(region);
    }

    public void fadeOut() {
        animating = false;

        // Only GameStage mode 4 runs the fade; in other modes the image stays, but animating is
        // still cleared.
        if (GameStage.mode == 4) {
            Tween.to(this, 4, 0.5f).target(0.0f).setCallback(new RemoveAfterFadeCallback(this)).start(BirdGame.getInstance().engine);
        }
    }

    public ClickableImage hitTest(float x, float y) {

        // Bounds are exclusive, so a point exactly on an edge returns null.
        if (!(x > getX()) || !(x < getX() + getWidth()) || !(y > getY()) || !(y < getY() + getHeight())) {
            return null;
        } else {
            return this;
        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
    }
}
