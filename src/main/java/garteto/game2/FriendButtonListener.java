package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * The friends button: opens the activity's friends dialog (14) on the UI thread; a friend chosen
 * there is visited with GameScreen.openLevel(friend, null).
 */
class FriendButtonListener extends HudButtonListener
{
    FriendButtonListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().mainActivity.showDialog(14);
    }
}
