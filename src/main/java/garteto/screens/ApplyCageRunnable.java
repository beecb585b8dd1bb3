package garteto.screens;

import garteto.game.CageLoader;
import garteto.birdgame.CageData;

/**
 * Applies the cage data captured at construction through the shared CageLoader instance.
 */
class ApplyCageRunnable implements Runnable {
    final GameScreen owner;
    private final CageData cageData;
    
    ApplyCageRunnable(final GameScreen outer, final CageData data) {
        super();
        this.owner = outer;
        this.cageData = data;
    }
    
    @Override
	public void run() {
        CageLoader.getInstance().applyCage(this.cageData);
    }
}
