/*
 * UI-thread Runnable posted by ToastTouchListener that shows the ps_lang_toast string as a short
 * toast, using the main activity's application context.
 */
package garteto.game2;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.util.Toaster;

class ToastTask implements Runnable
{
    ToastTask(ToastTouchListener listener)
    {
        outer = listener;
    }

    final ToastTouchListener outer;

    @Override
    public void run()
    {
        Toaster.showToast(BirdGame.getInstance().mainActivity.getApplicationContext(), R.string.ps_lang_toast, Toast.LENGTH_SHORT);
    }

}
