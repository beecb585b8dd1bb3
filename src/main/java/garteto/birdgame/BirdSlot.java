package garteto.birdgame;

/**
 * A reward or shop slot naming one good: a pet ("bird"), an item or a theme.
 */
public class BirdSlot {

    public String type;
    public String imageId;
    private final int id;
    private String name = "";
    private int price;
    private boolean treasurePrice;

    public BirdSlot(int id, String type) {
        this.id = id;
        this.type = type;
        this.imageId = String.valueOf(id);
    }

    public String getId() { return String.valueOf(id); }
    public String getName() { return name; }
    public int getPrice() { return price; }
    public boolean isTreasurePrice() { return treasurePrice; }
}
