/*
 * Switches GameMode to 2 and starts loading the resources of the cage stored in cage, with
 * LoadCageCallback receiving the result.
 */
package garteto.screens;

import com.taldetor.android.AppLogger;

import garteto.cache.FileCache;
import garteto.birdgame.CageData;
import garteto.util.GameMode;

class LoadFriendCageRunnable implements Runnable
{
    final GameScreen owner;
    CageData cage;

    LoadFriendCageRunnable(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLogger.log("loading friend cage");
        GameMode.mode = 2;
       FileCache.load(this.cage, new LoadCageCallback(this), null);
    }
}
