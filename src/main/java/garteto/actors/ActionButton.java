package garteto.actors;

public class ActionButton {
   public static float defaultDuration = 0.083F;
   public int id;
   public String label;
   public ResultListener listener;
   /**
    * Copied from the static at construction, so changing defaultDuration affects only buttons
    * built afterwards.
    */
   public float duration;

   public ActionButton(int id, String label, ResultListener listener) {
      this.id = id;
      this.label = label;
      this.listener = listener;
      this.duration = defaultDuration;
   }
}
