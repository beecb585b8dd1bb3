/*
 * Callback that AdManager invokes once the ad list has been parsed.
 */
package garteto.game;

public interface CompletionListener {
    void onComplete();
}
