/*
 * Last step of BirdDownloadTask once the bird's resources are saved. Run from the game's queue, it
 * adds the bird to the game screen and to GameContext's bird list.
 */
package garteto.game;

import garteto.birdgame.Bird;
import garteto.screens.GameScreen;

class BirdAddedTask implements Runnable {
    final BirdDownloadTask task;
    final private GameScreen atlases;
    final private Bird bird;

    BirdAddedTask(BirdDownloadTask task, GameScreen atlases, Bird bird) {
        this.task = task;
        this.atlases = atlases;
        this.bird = bird;
    }

    @Override
    public void run() {
        atlases.addBird(bird);
        GameContext.getInstance().getData().birds.add(bird);
    }
}
