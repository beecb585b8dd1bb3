package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.dialog.ShopDialog;

/**
 * Each run creates and shows a new ShopDialog with the custom dialog theme.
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
        (new ShopDialog(BirdGame.getInstance().mainActivity, R.style.Theme_CustomDialog)).show();
    }

}
