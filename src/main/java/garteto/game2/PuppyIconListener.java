/*
 * Plays the click sound when the animated puppy icon is clicked, then hands the puppy action to
 * BirdGame's runOnUiThread.
 */
package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.SoundPlayer;

/**
 * A click on the animated puppy icon does what the puppy button does.
 */
class PuppyIconListener extends ClickListener
{
    PuppyIconListener(GameStage stage, PuppyAction action)
    {
        outer = stage;
        this.action = action;
    }

    final GameStage outer;
    private final PuppyAction action;

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        // The action runs on the UI thread rather than inside this input callback.
        BirdGame.getInstance().runOnUiThread(this.action);
    }
}
