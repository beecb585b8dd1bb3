package garteto.model;

/**
 * One item of a collection: how many the player has collected and how many are needed.
 */
public class CollectionProgress {
    public int id;
    public int collected;
    public int required;
}
