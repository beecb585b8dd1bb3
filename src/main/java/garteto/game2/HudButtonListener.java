package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.game.SoundPlayer;

/**
 * A HUD button of the stage: a tap clicks and runs the button's action (run) on the UI thread.
 */
abstract class HudButtonListener implements BirdSelectionListener, Runnable
{
    HudButtonListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        BirdGame.getInstance().runOnUiThread(this);
    }
}
