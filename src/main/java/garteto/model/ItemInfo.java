package garteto.model;

/**
 * A shop item shown as an actor, and which of its two variants it shows.
 */
public class ItemInfo {
    public boolean primaryVariant;
    public boolean secondaryVariant;
}
