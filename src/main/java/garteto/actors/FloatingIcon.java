/*
 * A double-scale image drawn from GameScreen's repairBubbleRegion. A BotActor shows it as a child
 * with a fade-in, and hide fades it out and then removes it through FloatingIconRemoveCallback.
 */
package garteto.actors;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.screens.GameScreen;

public class FloatingIcon extends Image {
    private BotActor owner;

    public FloatingIcon(BotActor owner, String name, float x, float y, InputListener listener) {
        super(GameScreen.instance.repairBubbleRegion);

        this.owner = owner;

        setScale(2);
        setX(x);
        setY(y);

        if (listener != null) addListener(listener);
    }

    public void show() {
        // A null owner makes show do nothing.
        if (!(owner == null)) {
            owner.addActor(this);
            // Starts at alpha 0.01 before tween type 4 runs to 1.0 over 0.4 with quadratic in-out
            // easing.
            getColor().a = 0.01f;

            Tween.to(this, 4, 0.4f)
                 .target(1.0f)
                 .ease(Quad.INOUT)
                 .start(BirdGame.getInstance().engine);
        }
    }

    public void hide() {
        // The icon is removed once the 0.2 tween to 0 ends; hide does not check owner.
        Tween.to(this, 4, 0.2f).target(0.0f)
             .setCallback(new FloatingIconRemoveCallback(this))
             .start(BirdGame.getInstance().engine);
    }
}
