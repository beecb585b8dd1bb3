package garteto.game2;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

/**
 * Tells the activity (message 10, the number of the cleaning reward) that the cage in the bundle
 * ("user.cage.id") was cleaned, so it reports it to the server.
 */
class CageCleanedTask implements Runnable
{
    CageCleanedTask(GameStage stage, Bundle bundle)
    {
        outer = stage;
        this.bundle = bundle;
    }

    final GameStage outer;
    private final Bundle bundle;

    @Override
    public void run()
    {
        BirdGame.getInstance().mainActivity.sendMessage(10, this.bundle);
    }
}
