/*
 * A Runnable that, when run, starts a tween on the game's shared tween engine to move the stage's
 * goal button.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

/**
 * Slides the goal button back to its place (checkGoalRight()).
 */
class GoalReturnTask implements Runnable
{
    GoalReturnTask(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void run()
    {
        // The y target is read at run time, so only x changes; Quad.OUT slows the 0.3 s slide as
        // it arrives.
        Tween.to(outer.goalButton, 1, 0.3F).target(outer.goalStartX, outer.goalButton.getY()).ease(Quad.OUT).start(BirdGame.getInstance().engine);
    }
}
