package garteto.birdgame;

import java.util.ArrayList;

import garteto.game.GameSettings;

/**
 * A reward or shop slot naming one good: a pet ("bird"), an item or a theme. Its name and price
 * are those of the good in the shop catalogue; a gem price is a treasure price.
 */
public class BirdSlot {

    public String type;
    public String imageId;
    private final int id;

    public BirdSlot(int id, String type) {
        this.id = id;
        this.type = type;
        this.imageId = String.valueOf(id);
    }

    /** The good in the catalogue's pets, items or themes; null when it is not there. */
    private ItemData good() {
        GameSettings shop = GameSettings.getInstance();
        ArrayList list = type.equals("bird") ? shop.birds : type.equals("theme") ? shop.themes : shop.items;
        for (int i = 0; i < list.size(); i++) {
            if (((ItemData) list.get(i)).getId().equals(getId()))
                return (ItemData) list.get(i);
        }
        return null;
    }

    public String getId() { return String.valueOf(id); }
    public String getName() { return good() == null ? "" : good().getName(); }
    public int getPrice() { return good() == null ? 0 : isTreasurePrice() ? good().getGemPrice() : good().getCoinPrice(); }
    public boolean isTreasurePrice() { return good() != null && good().getGemPrice() > 0; }
}
