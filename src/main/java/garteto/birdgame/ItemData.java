/*
 * Reads one catalogue entry from JSON into protected fields, which ThemeData extends, and returns
 * them through getters. Several getters are aliases of one field. The limited and new flags are
 * true only when the key is exactly 1.
 */
package garteto.birdgame;

import com.calnoria.android.view.flingview.FlingerData;

import org.json.JSONObject;

/**
 * One entry of the shop catalogue (an item or a pet), as the server lists it.
 */
public class ItemData implements FlingerData {

    /**
     * id is kept as a string. BirdSlot compares it with the string form of its numeric id.
     */
    protected String id;
    protected int coveredItemId;
    protected String name;
    protected String description;
    protected String imageUrl;
    protected String category;
    protected int coinPrice;
    protected int gemPrice;
    protected int salePrice;
    protected int levelRequired;
    protected int durationMinutes;
    protected boolean limited;
    protected boolean isNew;

    /** id is required; the rest fall back to 0, "" or false. */
    public ItemData(JSONObject json) throws org.json.JSONException {
        id = json.getString("id");
        coveredItemId = json.optInt("covered_item_id");
        name = json.optString("name");
        description = json.optString("description");
        imageUrl = json.optString("image_url");
        category = json.optString("category");
        coinPrice = json.optInt("coin_price");
        gemPrice = json.optInt("gem_price");
        salePrice = json.optInt("sale_price");
        // The JSON keys differ from the field names here: levelRequired comes from "level" and
        // durationMinutes from "duration".
        levelRequired = json.optInt("level");
        durationMinutes = json.optInt("duration");
        limited = json.optInt("limited") == 1;
        isNew = json.optInt("new") == 1;
    }

    public String getId() { return id; }
    public int getCoveredItemId() { return coveredItemId; }
    public String getName() { return name; }
    /**
     * getTitle and getDetails return the same name and description as getName and getDescription.
     */
    public String getTitle() { return name; }
    public String getDescription() { return description; }
    public String getDetails() { return description; }
    public String getImageUrl() { return imageUrl; }
    public String getCategory() { return category; }
    public int getCoinPrice() { return coinPrice; }
    /**
     * getPrice, getGoldCost and getRequiredCoins all return coinPrice, and getGemCost returns
     * gemPrice. BirdSlot reads the gem price first: above 0, it is used as a treasure price in
     * place of the coin price.
     */
    public int getPrice() { return coinPrice; }
    public int getGoldCost() { return coinPrice; }
    public int getRequiredCoins() { return coinPrice; }
    public int getGemPrice() { return gemPrice; }
    public int getGemCost() { return gemPrice; }
    public int getSalePrice() { return salePrice; }
    public int getLevelRequired() { return levelRequired; }
    public int getDurationMinutes() { return durationMinutes; }
    public boolean isLimited() { return limited; }
    public boolean isNew() { return isNew; }
}
