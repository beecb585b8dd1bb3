package garteto.game;

/**
 * Told when the shop catalogue has been loaded.
 */
public interface SaveListener {
    void onSaved();
}
