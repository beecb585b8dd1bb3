/*
 * Listener that ImageLoadTask calls through onComplete after delivering a goal image.
 */
package garteto.game;

public interface Callback {
    public void onComplete();
}
