/*
 * Called with the label after its flight, once it is detached and before it returns to the pool.
 */
package garteto.actors;

public interface FloatingLabelCallback {
   void onFinished(FloatingLabel label);
}
