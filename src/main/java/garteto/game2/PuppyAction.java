package garteto.game2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.GameContext;

/**
 * Opens the cross-promoted game (user.config.newgameAnimatedPlaybuttonPackage) on the UI thread.
 * Shared by the puppy button and its animated icon.
 */
class PuppyAction implements Runnable
{
    PuppyAction(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void run()
    {
        openApp(GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonPackage);
    }

    /**
     * Starts the app when it is installed, otherwise opens its store page. UI thread only.
     */
    static void openApp(String packageName)
    {
        Activity activity = BirdGame.getInstance().mainActivity;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        activity.startActivity(intent);
    }
}
