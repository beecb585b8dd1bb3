/*
 * One-method callback that ExpBarListener calls when an ExpBar's fill tween ends.
 */
package garteto.actors;

public interface CompletionListener {
   void onComplete();
}
