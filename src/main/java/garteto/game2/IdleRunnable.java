package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Posted to the UI thread on every touch of the cage: the top panel folds away.
 */
class IdleRunnable implements Runnable
{
    IdleRunnable(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void run()
    {
        if (BirdGame.getInstance().topPanel != null) {
            BirdGame.getInstance().topPanel.setExpanded(false);
        }
    }

}
