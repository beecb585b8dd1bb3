package garteto.actors;

/**
 * Marks one frame of an AnimatedSprite: after that frame is drawn, the sprite calls the callback
 * on its next frame tick, before advancing. The same marker FrameAnimation takes as an ActionButton.
 */
public class FrameEventListener extends ActionButton {
    public FrameEventListener(int index, String key, ResultListener callback) {
        super(index, key, callback);
    }
}
