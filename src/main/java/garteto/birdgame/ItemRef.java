package garteto.birdgame;

/**
 * One roulette good a combination needs, and how many of it.
 */
public class ItemRef {
    public int itemId;
    public int amount;
}
