/*
 * A toggleable cage item that, while switched on, plays its loop and lets a timer registered with
 * the game spawn floating notes that raise the stage's happiness. Toggling adds or removes the
 * timer, and the timer callback also checks the toggled flag before spawning.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.CageSpriteInfo;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import garteto.util.Timer;

public class SparkleActor extends DraggableActor {
    /**
     * Rerolled each frame in act to a value from 0 to 1.5, and spawnNotes scales the happiness
     * bonus by it; the timer is built with the initial 1.0.
     */
    private float sparkleScale = 1.0f;
    private Timer sparkleEffect;

    public SparkleActor(CageSpriteInfo info, Array atlases) {
        super(info, atlases);
        this.data.toggled = false;
        stopLoop();
        this.sparkleEffect = new Timer(this.sparkleScale, true, true, new SparkleTimerCallback(this));
    }

    public void spawnNotes() {
        // One to three notes are spawned, each using note region i, so noteRegions needs at least
        // three entries.
        int count = MathUtils.random(1, 3);
        for (int i = 0; i < count; i++) {
            FallingSprite sprite = new FallingSprite((TextureRegion) GameScreen.instance.noteRegions.get(i));
            GameStage.instance.effectGroup.addActor(sprite);
            // Each note grows from scale 0 to a random 0.6–1.0 over 0.2 seconds and is launched 20
            // units right of centre.
            float scale = 0.6f + (((float) Math.random()) * 0.4f);
            sprite.setScaleX(0.0f);
            sprite.setScaleY(0.0f);
            Timeline.createSequence().push(Tween.to(sprite, 8, 0.2f).target(scale, scale)).start(BirdGame.getInstance().engine);
            sprite.launch(getX() + (getWidth() / 2.0f) + 20.0f, getY() + (getHeight() / 2.0f), scale, MathUtils.random(0.0f, 80.0f));
            // Applied once per note, so three notes with sparkleScale 1.5 add 9.
            GameStage.instance.applyHappiness(this.sparkleScale * 2.0f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.sparkleScale = MathUtils.random(0.0f, 1.5f);
    }

    @Override
    public void toggleState() {
        if (this.data.active) {
            if (!this.data.toggled) {
                playLoop();
                BirdGame.getInstance().addUpdateable(this.sparkleEffect);
                this.data.toggled = true;
                return;
            }
            stopLoop();
            this.data.toggled = false;
            BirdGame.getInstance().removeUpdateable(this.sparkleEffect);
        }
    }

    @Override
    public void onReset() {
        // Forcing toggled to true makes toggleState switch an active item off, stopping the loop
        // and removing the timer.
        this.data.toggled = true;
        toggleState();
    }
}
