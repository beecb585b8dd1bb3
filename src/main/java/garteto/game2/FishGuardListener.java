package garteto.game2;

import android.content.Intent;
import android.net.Uri;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.GameConfig;
import garteto.game.GameContext;

/**
 * The fish button: opens the fish game's link from the config (fishUrl) on the UI thread, or, when
 * there is none, the fish game itself (GameStage.packageName).
 */
class FishGuardListener extends HudButtonListener
{
    FishGuardListener(GameStage stage)
    {
        super(stage);
    }

    @Override
    public void run()
    {
        GameConfig config = GameContext.getInstance().userInfo.config;
        if ((config.fishUrl == null) || (config.fishUrl.length() == 0)) {
            PuppyAction.openApp(GameStage.packageName);
        } else {
            BirdGame.getInstance().mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.fishUrl)));
        }
    }
}
