/*
 * Runnable posted to the Android UI thread by InfoDialogClickListener. Each run builds a new
 * InfoDialog on the main activity with the custom dialog theme and shows it.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.dialog.InfoDialog;

class InfoDialogTask implements Runnable
{
    InfoDialogTask(InfoDialogClickListener listener)
    {
        outer = listener;
    }

    final InfoDialogClickListener outer;

    @Override
    public void run()
    {
        (new InfoDialog(BirdGame.getInstance().mainActivity, R.style.Theme_CustomDialog)).show();
    }

}
