package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * End of the arrows' fade-in: the fade-out may run next, and the slider of a wide cage takes
 * touches again (fadeOutArrows() turned them off).
 */
class ArrowsShownCallback implements TweenCallback
{
    ArrowsShownCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        outer.arrowsFading = false;
        outer.scrollEnabled = true;
        if ((outer.currentCage != null) && (outer.currentCage.scrollable)) {
            outer.volumeSlider.setTouchable(Touchable.enabled);
        }
    }
}
