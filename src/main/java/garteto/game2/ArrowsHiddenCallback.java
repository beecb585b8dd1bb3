package garteto.game2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * End of the arrows' fade-out: the next scroll may fade them in again.
 */
class ArrowsHiddenCallback implements TweenCallback
{
    ArrowsHiddenCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        outer.arrowsFading = false;
        outer.scrollEnabled = false;
    }
}
