/*
 * When a basket button is selected, builds a new FreeSpinDialog, has it load its saved state, and
 * adds it to the owning GameStage as an actor.
 */
package garteto.game2;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.ui.FreeSpinDialog;

class ActorAddListener implements BirdSelectionListener
{
    ActorAddListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 basketbutton2)
    {
        outer.freeSpinDialog = new FreeSpinDialog();
        outer.freeSpinDialog.loadState();
        outer.addActor( outer.freeSpinDialog );
    }

}
