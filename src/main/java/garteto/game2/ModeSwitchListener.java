/*
 * Click handler that plays the button click sound, sets the shared static GameStage.mode to 1, and
 * moves the selected flag from the current button to the hand button.
 */
package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.NamedButton;
import garteto.actor.NamedButtonListener;

class ModeSwitchListener implements NamedButtonListener
{
    ModeSwitchListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onClick(NamedButton button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        GameStage.mode = 1;
        outer.currentButton.selected = false;
        (outer.currentButton = outer.handButton).selected = true;
    }

}
