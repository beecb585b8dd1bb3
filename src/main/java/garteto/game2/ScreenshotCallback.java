/*
 * Second half of the FadeTransitionListener sequence. It captures the full screen into
 * BirdGame.screenshot, restores the alpha of the hidden HUD and posts onDone to the UI thread.
 */
package garteto.game2;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Timer;
import garteto.util.TimerListener;
import garteto.util.Toaster;

class ScreenshotCallback implements TimerListener
{
    ScreenshotCallback(FadeTransitionListener fadeListener)
    {
        listener = fadeListener;
    }

    final FadeTransitionListener listener;

    @Override
    public void onTimer(Timer timer)
    {
        // Unregistering the timer stops later updates from calling this again.
        BirdGame.getInstance().removeUpdateable(timer);
        Bitmap bitmap = Toaster.captureScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Gdx.gl10);
        BirdGame.getInstance().screenshot = bitmap;
        listener.outer.hudGroup.getColor().a = 1.0F;
        listener.outer.fullscreenButton.getColor().a = 1.0F;
        // onDone is set to a ShowDialogTask when the listener is constructed.
        BirdGame.getInstance().mainActivity.runOnUiThread(listener.onDone);
    }

}
