package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.NamedButton;
import garteto.actor.NamedButtonListener;

/**
 * Sets the static mode to 2 (a tap on a bird opens its dialog) and moves the selection to
 * birdEditButton.
 */
class BirdEditListener implements NamedButtonListener
{
    BirdEditListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onClick(NamedButton button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        GameStage.mode = 2;
        outer.currentButton.selected = false;
        (outer.currentButton = outer.birdEditButton).selected = true;
    }

}
