package garteto.actors;

/**
 * Receives the event together with the button that produced it.
 */
public interface ResultListener {
    public void onResult(ActionEvent event, ActionButton button);
}
