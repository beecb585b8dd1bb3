/*
 * Runnable that puts the held bot's botData id under the key "user.bird.id" in an Android Bundle
 * and passes it to the main activity's sendBundle.
 */
package garteto.game2;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.BotActor;

class BirdIdBundleTask implements Runnable
{
    BirdIdBundleTask(GameStage stage, BotActor botActor)
    {
        outer = stage;
        bird = botActor;
    }

    final GameStage outer;
    private final BotActor bird;

    @Override
    public void run()
    {
        Bundle bundle = new Bundle();
        bundle.putString("user.bird.id", bird.botData.id);
        BirdGame.getInstance().mainActivity.sendBundle(bundle);
    }

}
