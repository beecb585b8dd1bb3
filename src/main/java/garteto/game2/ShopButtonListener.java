package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.ShopDialog;

import garteto.actors.BasketButton2;
import garteto.game.GameSettings;
import garteto.game.SoundPlayer;

/**
 * The shop button: once the catalogue has loaded (GameSettings.shopEnabled; the button is dimmed
 * until then) opens the shop on the UI thread.
 */
class ShopButtonListener extends HudButtonListener
{
    ShopButtonListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        if (GameSettings.shopEnabled) {
            BirdGame.getInstance().runOnUiThread(this);
        }
    }

    @Override
    public void run()
    {
        new ShopDialog(BirdGame.getInstance().mainActivity).show();
    }
}
