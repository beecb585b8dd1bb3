package garteto.game;

/**
 * The scroll offset of the cage background, back to the start for each cage.
 */
public class MovableBg {
    private static MovableBg instance;
    public float offset;

    public static MovableBg getInstance() {
        if (instance == null)
            instance = new MovableBg();
        return instance;
    }

    public void reset() {
        offset = 0;
    }
}
