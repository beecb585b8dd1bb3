package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.game.SoundPlayer;

/**
 * The goal button: stops its pulse and puts it back in place, then opens the activity's goals
 * dialog (15, the goals of CageLoader) on the UI thread.
 */
class GoalButtonListener extends HudButtonListener
{
    GoalButtonListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        outer.positionGoalButton();
        BirdGame.getInstance().runOnUiThread(this);
    }

    @Override
    public void run()
    {
        // Built anew each time, so it lists the goals as they are now.
        BirdGame.getInstance().mainActivity.removeDialog(15);
        BirdGame.getInstance().mainActivity.showDialog(15);
    }
}
