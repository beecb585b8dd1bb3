package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import aurelienribon.tweenengine.Tween;

/**
 * Puts the goal button back in its place and lets it pulse until it is tapped (GoalButtonListener
 * calls positionGoalButton(), which stops the pulse).
 */
class GoalAnimateTask implements Runnable
{
    GoalAnimateTask(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void run()
    {
        outer.positionGoalButton();
        Tween.to(outer.goalButton, 8, 0.4F).target(1.2F, 1.2F).repeatYoyo(Tween.INFINITY, 0.0F).start(BirdGame.getInstance().engine);
    }
}
