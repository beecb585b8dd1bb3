package garteto.actors;

import com.badlogic.gdx.math.MathUtils;

import garteto.game2.GameStage;
import garteto.screens.GameScreen;

/**
 * The smiles that float up over a stroked bird.
 */
public class TouchEffect {
    /**
     * x is the horizontal centre and y the bottom of the area, as for a BotActor.
     */
    public static void spawn(float x, float y, float width, float height, int count) {
        for (int i = 0; i < count; i++) {
            FallingSprite sprite = new FallingSprite(GameScreen.instance.happySmileRegion);
            GameStage.instance.effectGroup.addActor(sprite);
            sprite.launch(x + MathUtils.random(-width / 2, width / 2), y + MathUtils.random(height), MathUtils.random(0.6f, 1.0f), MathUtils.random(0.0f, 80.0f));
        }
    }
}
