package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * A tap on the right arrow flings the wide cage to show more of its right end: act() moves it
 * 10 px in the first frame and slows the fling down from there.
 */
class RightArrowListener extends InputListener
{
    RightArrowListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        outer.dragDeltaX = -10.0F;
        outer.flinging = true;
        return true;
    }

}
