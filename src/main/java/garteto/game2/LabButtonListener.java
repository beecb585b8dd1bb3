package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.game.SoundPlayer;
import garteto.ui.PetLabDialog;

/**
 * The lab button: opens the breeding lab on the UI thread.
 */
class LabButtonListener implements BirdSelectionListener, Runnable
{
    LabButtonListener(GameStage stage)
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

    @Override
    public void run()
    {
        new PetLabDialog(BirdGame.getInstance().mainActivity).show();
    }
}
