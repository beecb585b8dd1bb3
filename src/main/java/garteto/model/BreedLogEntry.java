package garteto.model;

/**
 * One breeding done: the parents, the elixir used (0 = none) and the child.
 */
public class BreedLogEntry {
    public int fatherId;
    public int motherId;
    public int elixirId;
    public int childId;
    public int childImageId;
}
