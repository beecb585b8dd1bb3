/*
 * Plays the click sound on the thread that delivers the tap, then posts the PuppyAction it was
 * given to the UI thread.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.game.SoundPlayer;

/**
 * The puppy button: click sound, then the shared PuppyAction on the UI thread.
 */
class PuppyButtonListener implements BirdSelectionListener
{
    PuppyButtonListener(GameStage stage, PuppyAction action)
    {
        outer = stage;
        this.action = action;
    }

    final GameStage outer;
    private final PuppyAction action;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        // The action is posted, not run here, because openApp() starts activities and needs the UI
        // thread.
        BirdGame.getInstance().runOnUiThread(this.action);
    }
}
