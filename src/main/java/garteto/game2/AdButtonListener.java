package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.AdData;

/**
 * The house ad button: opens the advertised app (only shown while it is not installed, so its
 * store page) on the UI thread.
 */
class AdButtonListener extends HudButtonListener
{
    AdButtonListener(GameStage stage, AdData adData)
    {
        super(stage);
        this.adData = adData;
    }

    private final AdData adData;

    @Override
    public void run()
    {
        PuppyAction.openApp(this.adData.packageName);
    }
}
