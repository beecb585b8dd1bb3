/*
 * Tween callback that calls hideIntro on the owning GameStage, whatever event type or tween is
 * passed in.
 */
package garteto.game2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RefreshCallback implements TweenCallback
{
    RefreshCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onEvent(int position, BaseTween<?> e)
    {
        outer.hideIntro();
    }
}
