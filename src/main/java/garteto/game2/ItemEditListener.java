package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.NamedButton;
import garteto.actor.NamedButtonListener;
import garteto.util.GameMode;

/**
 * Sets the static mode to 3 (items can be dragged) and moves the selection to itemEditButton. A
 * friend's cage (GameMode.mode 2) cannot be edited, so there the tap does nothing, as setCage()
 * also falls back to the hand there.
 */
class ItemEditListener implements NamedButtonListener
{
    ItemEditListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onClick(NamedButton button)
    {
        if (GameMode.mode == 2) {
            return;
        }
        SoundPlayer.getInstance().playSound("button_click", false);
        GameStage.mode = 3;
        outer.currentButton.selected = false;
        (outer.currentButton = outer.itemEditButton).selected = true;
    }

}
