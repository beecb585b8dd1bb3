/*
 * Posts a DownloadTask to the UI thread, which starts the icon download there.
 */
package garteto.game;

import com.calnoria.android.game.robogame.BirdGame;

public class AdDownloader {
    public void download(String fileName) {
        BirdGame.getInstance().runOnUiThread(new DownloadTask(this, fileName));
    }
}
