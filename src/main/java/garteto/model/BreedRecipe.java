package garteto.model;

/**
 * A cross-breeding recipe: the pet (itemId) bred from a father and a mother; a parent that is
 * locked (not 0) is not yet available.
 */
public class BreedRecipe {
    public int itemId;
    public int fatherId;
    public int motherId;
    public int fatherLocked;
    public int motherLocked;
}
