package garteto.birdgame;

/**
 * The definition of an inventory item: its name.
 */
public class ItemDef {
    public String name;

    public ItemDef(String name) {
        this.name = name;
    }
}
