/*
 * Applies a loaded ad image on the game side: it stores the bitmap on the loader's ad, passes that
 * ad to the stage to display, then sets the icon read from the ad cache directory.
 */
package garteto.game;

import android.graphics.Bitmap;

import garteto.cache.FileCache;
import garteto.game2.GameStage;

class AdBitmapDisplayTask implements Runnable {
    private final Bitmap bitmap;
    final AdBitmapLoader task;

    AdBitmapDisplayTask(AdBitmapLoader adBitmapLoader, Bitmap bitmap2) {
        task = adBitmapLoader;
        bitmap = bitmap2;
    }

    @Override
    public void run() {
        task.ad.setBitmap(bitmap);
        GameStage.instance.loadAdImage(task.ad);
        task.ad.setIcon(FileCache.getBitmap(task.ad.iconName, "/Android/data/com.example.game/.cache/.adcache/"));
    }
}
