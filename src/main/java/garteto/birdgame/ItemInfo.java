package garteto.birdgame;

/**
 * One stack of a collected item in the player's inventory: its count of the max count a
 * collection needs.
 */
public class ItemInfo {
    public int id;
    public int itemId;
    public int slot;
    public int count;
    public int maxCount;
    public int defIndex;
}
