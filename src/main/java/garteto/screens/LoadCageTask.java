/*
 * Starts loading the cage in mode 1. If its resources are not loaded yet, FileCache.load fetches
 * them with a ResourceListener; otherwise ErrorRetryTask is queued.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.cache.FileCache;
import garteto.birdgame.CageData;
import garteto.util.GameMode;

class LoadCageTask implements Runnable {
    final GameScreen owner;
    CageData cage;
    
    LoadCageTask(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
    public void run() {
        GameMode.mode = 1;
        // cage must be set before run is called, because it is read without a null check.
        if (!this.cage.resourcesLoaded) {
            FileCache.load(this.cage, new ResourceListener(this), null);
        }
        else {
            BirdGame.getInstance().queueRunnable(new ErrorRetryTask(this));
        }
    }
}
