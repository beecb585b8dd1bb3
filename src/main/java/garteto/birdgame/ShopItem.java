package garteto.birdgame;

import org.json.JSONObject;

/**
 * A roulette good: what the wheel can give, and how many of it the player holds.
 */
public class ShopItem {

    public int id;
    public int goodId;
    public String type;
    public int probability;
    public int quantity;
    public int slot;

    public ShopItem() {
    }

    /** id is required; a good without "good_id" is its own good. */
    public ShopItem(JSONObject json) throws org.json.JSONException {
        id = json.getInt("id");
        goodId = json.optInt("good_id", id);
        type = json.optString("type", "item");
        probability = json.optInt("probability");
        quantity = json.optInt("count");
    }

    /** Takes the definition from the server copy and keeps the count the player holds. */
    public void updateFrom(ShopItem item) {
        goodId = item.goodId;
        type = item.type;
        probability = item.probability;
    }

    public ShopItem copy() {
        ShopItem item = new ShopItem();
        item.id = id;
        item.goodId = goodId;
        item.type = type;
        item.probability = probability;
        item.quantity = quantity;
        item.slot = slot;
        return item;
    }
}
