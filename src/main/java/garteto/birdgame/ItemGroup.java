package garteto.birdgame;

import java.util.ArrayList;

/**
 * A group of goods of one kind.
 */
public class ItemGroup {
    public ArrayList items = new ArrayList();
}
