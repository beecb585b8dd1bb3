/*
 * Shows an ItemDialog for the card's first item entry, looking up its ItemDef in the Inventory by
 * itemId.
 */
package garteto.actors;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.birdgame.ItemDef;
import garteto.ui.ItemDialog;
import garteto.game.Inventory;

class ShowDialogRunnable implements Runnable {
    final DelayedRunnable parent;

    /**
     * Copied from DelayedRunnable, which took it from the CounterAnimation that started the chain.
     */
    RegionImage card;

    ShowDialogRunnable(DelayedRunnable parent) {
        this.parent = parent;
        this.card = parent.card;
    }

    @Override
    public void run() {
        ItemDialog frag = new ItemDialog(BirdGame.getInstance().mainActivity);

        ItemDef m = Inventory.getInstance().getItemDefs().get(card.regions.valueAt(0).itemId);
        frag.setItem(m);
        frag.show();
    }
}
