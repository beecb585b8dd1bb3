package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.game.SoundPlayer;
import garteto.ui.BackgroundDialog;

/**
 * The special offer button: once the shop is ready (the button is dimmed until then) shows the
 * package of the config (packageRewards) on the UI thread.
 */
class SpecialOfferListener extends HudButtonListener
{
    SpecialOfferListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void onSelect(BasketButton2 button)
    {
        if (GameSettings.shopEnabled) {
            SoundPlayer.getInstance().playSound("button_click", false);
            BirdGame.getInstance().runOnUiThread(this);
        }
    }

    @Override
    public void run()
    {
        new BackgroundDialog(BirdGame.getInstance().mainActivity, GameContext.getInstance().userInfo.config.packageRewards).show();
    }
}
