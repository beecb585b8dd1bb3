package garteto.screens;

import garteto.game.CageLoader;
import garteto.game.GameContext;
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
        // The own cage on show holds the player's pets (the lab and the breed checks count them).
        GameContext.getInstance().getPlayer().birds = this.cageData.birds;
        CageLoader.getInstance().applyCage(this.cageData);
    }
}
