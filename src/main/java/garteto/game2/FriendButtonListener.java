package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.game.SoundPlayer;

/**
 * The friends button: opens the activity's friends dialog (14) on the UI thread; a friend chosen
 * there is visited with GameScreen.openLevel(friend, null).
 */
class FriendButtonListener implements BirdSelectionListener, Runnable
{
    FriendButtonListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSelect(BasketButton2 button)
    {
        SoundPlayer.getInstance().playSound("button_click", false);
        BirdGame.getInstance().runOnUiThread(this);
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().mainActivity.showDialog(14);
    }
}
