/*
 * Runnable that places one shop item from the inventory's definitions. Entry groupIndex of
 * itemDefs is an ItemGroup, and its item at itemIndex goes to placeItem with the group index and
 * 1. Both indices must be valid for those lists.
 */
package garteto.game;

import garteto.birdgame.ItemGroup;
import garteto.birdgame.ShopItem;

class ShowItemTask implements Runnable
{
    private final int groupIndex;
    final Inventory outer;
    private final int itemIndex;
    
    ShowItemTask(final Inventory inventory, final int groupIndex, final int itemIndex) {
        this.outer = inventory;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }
    
    @Override
    public void run() {
        this.outer.placeItem((ShopItem) ((ItemGroup) this.outer.itemDefs.get(this.groupIndex)).items.get(this.itemIndex), this.groupIndex, 1);
    }
}
