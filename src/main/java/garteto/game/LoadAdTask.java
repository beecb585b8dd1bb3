/*
 * Runs on the UI thread, where AdManager.loadAd posts it, and starts an AdBitmapLoader for one ad
 * there.
 */
package garteto.game;

import garteto.birdgame.AdData;

class LoadAdTask implements Runnable {
    final AdManager adManager;
    private final AdData ad;

    LoadAdTask(AdManager adManager2, AdData ad2) {
        adManager = adManager2;
        ad = ad2;
    }

    @Override
    public void run() {
        new AdBitmapLoader(adManager).execute(new AdData[]{ad});
    }
}
