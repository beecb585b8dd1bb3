/*
 * Built by BuyBirdResponse with the parsed Bird and handed to BirdGame.queueRunnable. When run, it
 * adds the bird to the GameScreen first and then to the player's birds list.
 */
package garteto.ui;

import garteto.game.GameContext;
import garteto.birdgame.Bird;
import garteto.screens.GameScreen;

class RegisterBirdRunnable implements Runnable {
    final BuyBirdResponse parent;
    private final GameScreen account;
    private final Bird bird;

    RegisterBirdRunnable(final BuyBirdResponse parent, final GameScreen accountManager, final Bird birdToAdd) {
        this.parent = parent;
        this.account = accountManager;
        this.bird = birdToAdd;
    }

    @Override
    public void run() {
        this.account.addBird(this.bird);
        GameContext.getInstance().getPlayer().birds.add(this.bird);
    }
}
