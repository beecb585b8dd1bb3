package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Moves the wide cage with the slider: 0 shows its left end, 100 its right end. The inverse of
 * clampWorld(), which sets the slider every frame; setWorldOffset() acts only while the slider is
 * touched (scrollLocked), so those changes do not come back here.
 */
class SliderDragListener extends ChangeListener
{
    SliderDragListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        outer.setWorldOffset(-outer.overflowWidth * outer.volumeSlider.getValue() / 100.0F);
    }

}
