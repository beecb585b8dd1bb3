package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A touch on the slider stops any fling and hands scrolling to the slider until the finger is
 * lifted (GameStage.touchUp() clears scrollLocked).
 */
class SliderTouchListener extends InputListener
{
    SliderTouchListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        outer.flinging = false;
        outer.dragDeltaX = 0.0F;
        outer.scrollLocked = true;
        return true;
    }

}
