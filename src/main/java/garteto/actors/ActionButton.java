/*
 * Holds an index, a key, a result listener and a duration. Each new instance copies the shared,
 * mutable defaultDuration when it is constructed.
 */
package garteto.actors;

public class ActionButton {
   public static float defaultDuration = 0.083F;
   public static final float DEFAULT_VALUE = Float.MIN_VALUE;
   public int index;
   public String key;
   public ResultListener callback;
   public float duration;

   public ActionButton(int id, String label, ResultListener listener) {
      this.index = id;
      this.key = label;
      this.callback = listener;
      this.duration = defaultDuration;
   }
}
