/*
 * Runs on the game thread after the icon task succeeds: loads the play-button texture atlas from
 * the ad cache, under the name derived from the pack's server URL, and adds it to the stage. The
 * path must match the one IconDownloadTask downloads to.
 */
package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.Toaster;

class AtlasLoadTask implements Runnable {
    final IconDownloadTask task;

    AtlasLoadTask(IconDownloadTask iconDownloadTask) {
        task = iconDownloadTask;
    }

    @Override
    public void run() {
        GameStage.instance.addPuppyButton(new TextureAtlas(Gdx.files.external("/Android/data/com.example.game/.cache/.adcache/"
                + Toaster.getCacheFileName(GameMode.serverUrl + "robogame/images/ad_icon/" + GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonPack))));
    }
}
