/*
 * Posted to the UI thread by ShopDialogClickListener, because Android dialogs are built and shown
 * on that thread; the dialog is attached to the main activity.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import com.calnoria.android.game.robogame.activity.ShopDialog;

/**
 * Each run creates and shows a new ShopDialog.
 */
class ShopDialogTask implements Runnable
{
    ShopDialogTask(ShopDialogClickListener listener)
    {
        outer = listener;
    }

    final ShopDialogClickListener outer;

    @Override
    public void run()
    {
        (new ShopDialog(BirdGame.getInstance().mainActivity)).show();
    }

}
