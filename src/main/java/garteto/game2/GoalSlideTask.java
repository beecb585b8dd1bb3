package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

/**
 * Slides the goal button out of the screen to the left (checkGoalLeft()).
 */
class GoalSlideTask implements Runnable
{
    GoalSlideTask(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void run()
    {
        Tween.to(outer.goalButton, 1, 0.3F).targetRelative(-outer.goalButton.getWidth() - outer.goalButton.getX(), 0.0F).ease(Quad.IN).start(BirdGame.getInstance().engine);
    }
}
