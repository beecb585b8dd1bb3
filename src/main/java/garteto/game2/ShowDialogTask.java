/*
 * Final UI-thread step of the screenshot sequence. It shows activity dialog id 1, calls
 * Helper.reset, then clears running so another selection can start.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Helper;

class ShowDialogTask implements Runnable
{
    ShowDialogTask(FadeTransitionListener listener)
    {
        outer = listener;
    }

    final FadeTransitionListener outer;

    @Override
    public void run()
    {
        BirdGame.getInstance().mainActivity.showDialog(1);
        Helper.reset();
        outer.running = false;
    }
}
