package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.birdgame.AdData;
import garteto.game.SoundPlayer;

/**
 * The house ad button: opens the advertised app (only shown while it is not installed, so its
 * store page) on the UI thread.
 */
class AdButtonListener implements BirdSelectionListener, Runnable
{
    AdButtonListener(GameStage stage, AdData adData)
    {
        outer = stage;
        this.adData = adData;
    }

    final GameStage outer;
    private final AdData adData;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        BirdGame.getInstance().runOnUiThread(this);
    }

    @Override
    public void run()
    {
        PuppyAction.openApp(this.adData.packageName);
    }
}
