/*
 * Serves both as the icon's listener and as its own tween callback: onResult() keeps and stops the
 * icon, then schedules itself on the engine 5 s later, when onEvent() sets frame 0.
 */
package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.robogame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.actors.ActionButton;
import garteto.actors.FrameAnimation;
import garteto.actors.ResultListener;

/**
 * The puppy icon's last frame: the icon rests for 5 s, then plays again from its first frame.
 */
class PuppyFrameCallback implements ResultListener, TweenCallback
{
    PuppyFrameCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;
    /**
     * Only onResult() sets this, so onEvent() needs an earlier onResult().
     */
    private FrameAnimation icon;

    @Override
    public void onResult(Actor event, ActionButton button)
    {
        this.icon = (FrameAnimation)event;
        this.icon.stop();
        Tween.call(this).delay(5.0F).start(BirdGame.getInstance().engine);
    }

    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        this.icon.setFrame(0);
    }
}
