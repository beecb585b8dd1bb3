/*
 * On basket button selection, plays the button click sound and posts a ShopDialogTask to the main
 * activity's UI thread, which opens a new shop dialog there.
 */
package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;

import com.calnoria.android.game.robogame.BirdGame;

class ShopDialogClickListener
    implements BirdSelectionListener
{
    ShopDialogClickListener(GameStage stage)
    {
        super();
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 basketbutton2)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        BirdGame.getInstance().mainActivity.runOnUiThread(new ShopDialogTask(this));
    }

}
