/*
 * Tween callback that removes the GameStage's languageGroup from its parent, ignoring the event
 * type and tween.
 */
package garteto.game2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveCallback implements TweenCallback
{
    RemoveCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onEvent(int position, BaseTween<?> e)
    {
        outer.languageGroup.remove();
    }

}
