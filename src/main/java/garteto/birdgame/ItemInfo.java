package garteto.birdgame;

/**
 * One stack of a collected item in the player's inventory.
 */
public class ItemInfo {
    public int id;
    public int itemId;
    public int slot;
    public int count;
    public int defIndex;
}
