package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.NamedButton;
import garteto.actor.NamedButtonListener;

/**
 * Sets the static mode to 4 (a drag wipes the dirt) and moves the selection to cleanButton.
 */
class CleanCageListener implements NamedButtonListener
{
    CleanCageListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onClick(NamedButton button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        GameStage.mode = 4;
        outer.currentButton.selected = false;
        (outer.currentButton = outer.cleanButton).selected = true;
    }

}
