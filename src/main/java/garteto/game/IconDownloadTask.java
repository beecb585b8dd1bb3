/*
 * Background task started by DownloadTask. doInBackground reads the bitmap cached under the given
 * URL, then downloads the configured play-button pack into the ad cache under a name derived from
 * its server URL. onPostExecute queues AtlasLoadTask on the game side only when that cache read
 * found a bitmap.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.cache.FileCache;
import garteto.util.GameMode;
import garteto.util.Toaster;

class IconDownloadTask extends AsyncTask {
    String url;
    final AdDownloader downloader;

    @Override
    protected Object doInBackground(Object... objArr) {
        return loadIcon((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onIconLoaded((Bitmap) obj);
    }

    IconDownloadTask(AdDownloader adDownloader) {
        downloader = adDownloader;
    }

    protected Bitmap loadIcon(String... params) {
        url = params[0];
        // The icon (the pack's page image) is fetched into the cache when it is not there yet.
        Bitmap iconBitmap = FileCache.getBitmap(url, "/Android/data/com.example.game/.cache/.adcache/");
        try {
            String path = "/Android/data/com.example.game/.cache/.adcache/"
                    + Toaster.getCacheFileName(GameMode.serverUrl + "robogame/images/ad_icon/" + GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonPack);
            FileCache.download(GameMode.serverUrl + "robogame/images/ad_icon/" + GameContext.getInstance().userInfo.config.newgameAnimatedPlaybuttonPack, path, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconBitmap;
    }

    protected void onIconLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            BirdGame.getInstance().queueRunnable(new AtlasLoadTask(this));
        }
    }
}
