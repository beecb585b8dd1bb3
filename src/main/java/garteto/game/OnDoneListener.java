/*
 * Callback type with a single no-argument method, onDone.
 */
package garteto.game;

public interface OnDoneListener
{
    void onDone();
}
