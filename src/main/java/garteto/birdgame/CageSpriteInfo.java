/*
 * Turns one cage item of a server answer into flat public fields: name, pack, prices, timers, kind
 * flags and a position parsed from a "key:value" list. atlas starts null and is never read from
 * JSON. copy clones every public field by reflection, so a clone points at the same TextureAtlas
 * as its original.
 */
package garteto.birdgame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.json.JSONObject;

/**
 * One item placed in a cage: what the server sends under "item" and what the item actor keeps.
 */
public class CageSpriteInfo {

    public String id;
    public String userCageId;
    public String itemId;
    public String name;
    public String amount;
    public String packId;
    public String regionName;
    public String onOff;
    public TextureAtlas atlas;

    /**
     * Starts at 1, the same value used when "type" is missing.
     */
    public int kind = 1;
    public int category;
    public int layer;
    public float posX;
    public float posY;
    public float value;
    public float scrollPos;
    public float scrollMax;
    public int productionTime;
    public int remainingTime;
    public int coins;
    public int energy;
    public int gems;

    /**
     * syncable starts true and is not set from JSON.
     */
    public boolean syncable = true;
    public boolean isAnimated;
    public boolean isFeed;
    public boolean isStandable;
    public boolean locked;
    public boolean isProduction;
    public boolean active;
    public boolean toggled;
    public boolean isOnGround;
    public boolean isSlider;
    public boolean isScroll;
    public boolean isShelf;
    public boolean isBasket;
    public boolean isSpecial;
    public boolean isSparkle;
    public boolean effectActive;
    public boolean overlayActive;
    public boolean notifyOnRemove;
    /** Drawn mirrored: "dir:1" in the position. */
    public boolean flipped;

    /**
     * Empty form used by copy, which then fills every public field.
     */
    public CageSpriteInfo() {
    }

    /**
     * Reads the server form. user_item_id and item_id are required; the position comes as
     * "dir:1,x:55,y:189"; each kind flag ("is_basket", "active"...) is 1 when set.
     */
    public CageSpriteInfo(JSONObject json) throws org.json.JSONException {
        id = json.getString("user_item_id");
        userCageId = json.optString("user_cage_id");
        itemId = json.getString("item_id");
        name = json.optString("name");
        // amount stays a string and defaults to "1".
        amount = json.optString("amount", "1");
        // A missing pack_id makes the item its own pack; CageData keys its AtlasInfo by this
        // value. A missing region falls back to the name.
        packId = json.optString("pack_id", itemId);
        regionName = json.optString("region", name);
        kind = json.optInt("type", 1);
        category = json.optInt("category");
        layer = json.optInt("layer");
        value = (float) json.optDouble("value", 0);
        productionTime = json.optInt("production_time");
        remainingTime = json.optInt("remaining_time");
        coins = json.optInt("coins");
        gems = json.optInt("gems");
        energy = json.optInt("energy");
        // on_off is kept as a string, "0" when absent.
        onOff = json.optString("on_off", "0");
        // The item's kind: which actor shows it, and what the pets do with it.
        isSlider = json.optInt("is_slider") == 1;
        isScroll = json.optInt("is_scroll") == 1;
        isShelf = json.optInt("is_shelf") == 1;
        isBasket = json.optInt("is_basket") == 1;
        isProduction = json.optInt("is_production") == 1;
        isSpecial = json.optInt("is_special") == 1;
        isSparkle = json.optInt("is_sparkle") == 1;
        isStandable = json.optInt("is_standable") == 1;
        isFeed = json.optInt("is_feed") == 1;
        isAnimated = json.optInt("is_animated") == 1;
        active = json.optInt("active") == 1;
        // "dir:1,x:55,y:189" gives posX 55, posY 189 and flipped true. The parts may come in any
        // order and unknown parts are skipped. A missing position splits to one empty part and
        // leaves 0,0 unflipped. A non-numeric x or y throws NumberFormatException.
        for (String part : json.optString("position").split(",")) {
            if (part.startsWith("x:"))
                posX = Float.parseFloat(part.substring(2));
            else if (part.startsWith("y:"))
                posY = Float.parseFloat(part.substring(2));
            else if (part.startsWith("dir:"))
                flipped = part.equals("dir:1");
        }
    }

    public CageSpriteInfo copy() {
        CageSpriteInfo info = new CageSpriteInfo();
        // Each public field is copied as is, so atlas is shared by reference rather than
        // duplicated.
        for (java.lang.reflect.Field field : CageSpriteInfo.class.getFields()) {
            try {
                field.set(info, field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return info;
    }
}
