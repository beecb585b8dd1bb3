/*
 * Background loader for one ad's image, started by LoadAdTask. doInBackground caches the file from
 * the ad's URL and decodes it from the cache, and onPostExecute queues an AdBitmapDisplayTask on
 * the game side only when decoding gave a bitmap.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.birdgame.AdData;
import garteto.cache.FileCache;

class AdBitmapLoader extends AsyncTask {
    AdData ad;
    final AdManager adManager;

    @Override
    protected Object doInBackground(Object... objArr) {
        return loadBitmap((AdData[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBitmap((Bitmap) obj);
    }

    AdBitmapLoader(AdManager adManager2) {
        adManager = adManager2;
    }

    protected Bitmap loadBitmap(AdData... params) {
        // Only the first element is used; the ad is kept in a field so AdBitmapDisplayTask can
        // reach it through this task.
        ad = params[0];
        // The image is fetched from its URL into the cache the first time.
        try {
            FileCache.getFile(ad.imageUrl, "/Android/data/com.example.game/.cache/.adcache/" + ad.cacheName, null);
        } catch (java.io.IOException e) {
            // A failed download is only logged; the cache read below still runs, and a null result
            // is dropped in showBitmap.
            e.printStackTrace();
        }
        return FileCache.getBitmap(ad.cacheName, "/Android/data/com.example.game/.cache/.adcache/");
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            BirdGame.getInstance().queueRunnable(new AdBitmapDisplayTask(this, bitmap));
        }
    }
}
