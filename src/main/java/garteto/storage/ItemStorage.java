package garteto.storage;

import garteto.birdgame.Bird;
import garteto.game.GameContext;

/**
 * Keeps changes to the shown cage's pets: a changed pet marks its cage for the next save.
 */
public class ItemStorage {
    public static final ItemStorage instance = new ItemStorage();

    public void update(Bird bird) {
        GameContext.getInstance().getCurrentCage().dirty = true;
    }
}
