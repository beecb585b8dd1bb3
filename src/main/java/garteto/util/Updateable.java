package garteto.util;

/**
 * Anything the game loop advances once per frame (BirdGame.addUpdateable).
 */
public interface Updateable {

    void update(float delta);
}
