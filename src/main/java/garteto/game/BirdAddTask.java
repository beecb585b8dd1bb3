/*
 * Runnable that hands one bird to the game screen and then appends it to GameContext's bird list.
 * ItemResponseHandler queues it on the game when the bird needs no download.
 */
package garteto.game;

import garteto.birdgame.Bird;
import garteto.screens.GameScreen;

class BirdAddTask implements Runnable {
    final ItemResponseHandler handler;
    final private GameScreen atlases;
    final private Bird bird;

    BirdAddTask(ItemResponseHandler handler, GameScreen atlases, Bird bird) {
        this.handler = handler;
        this.atlases = atlases;
        this.bird = bird;
    }

    @Override
    public void run() {
        atlases.addBird(bird);
        GameContext.getInstance().getData().birds.add(bird);
    }
}
