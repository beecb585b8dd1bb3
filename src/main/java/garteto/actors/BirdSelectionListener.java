package garteto.actors;

/**
 * Told when a BasketButton2 is clicked.
 */
public interface BirdSelectionListener {
    void onSelect(BasketButton2 button);
}
