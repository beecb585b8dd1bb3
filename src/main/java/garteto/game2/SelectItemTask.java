/*
 * UI-thread Runnable from RemoveItemTouchListener that asks the top panel to select its stored
 * item id, passing true as the second argument.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

class SelectItemTask implements Runnable
{
    SelectItemTask(RemoveItemTouchListener listener, String id)
    {
        this.outer = listener;
        itemId = id;
    }

    final RemoveItemTouchListener outer;
    private final String itemId;

    @Override
    public void run()
    {
        BirdGame.getInstance().topPanel.selectItem(itemId, true);
    }

}
