package garteto.items;

/**
 * Told about an item actor's events.
 */
public interface ItemCallback {
}
