package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.ui.PetLabDialog;

/**
 * The lab button: opens the breeding lab on the UI thread.
 */
class LabButtonListener extends HudButtonListener
{
    LabButtonListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void run()
    {
        new PetLabDialog(BirdGame.getInstance().mainActivity).show();
    }
}
