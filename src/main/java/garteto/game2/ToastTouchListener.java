/*
 * On touch down, removes the languageGroup, stores false through Preferences.setLanguageToast, and
 * posts a ToastTask to the UI thread to show a short message.
 */
package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.Preferences;

class ToastTouchListener extends InputListener
{
    ToastTouchListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
    {
        outer.languageGroup.remove();
        Preferences.getInstance().setLanguageToast(false);
        BirdGame.getInstance().mainActivity.runOnUiThread(new ToastTask(this));
        // Returning true claims the touch for this listener.
        return true;
    }
}
