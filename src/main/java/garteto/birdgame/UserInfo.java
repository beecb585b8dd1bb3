package garteto.birdgame;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.model.BreedLogEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in player: the Player fields plus money, feathers, the pets of the own cage on show, the breeds
 * made, gifts and the game config.
 */
public class UserInfo extends Player {

    public int coins;
    public int feathers;
    public int currentCageNumber;
    public String themeId;
    public boolean specialFlag;

    public GameConfig config;
    /** The player whose cage is shown, when it is not this one. */
    public Player friend;
    public Progress progress = new Progress();
    public Shop shop = new Shop();
    public ArrayList birds = new ArrayList();
    public ArrayList items = new ArrayList();
    /** The breeds made, oldest first (BreedLogEntry). */
    public ArrayList breeds = new ArrayList();
    public SparseArray gifts = new SparseArray();
    public SparseArray<ArrayList> basketItems = new SparseArray<ArrayList>();

    public static class Progress {
        public boolean hasPurchases;
        public boolean showHelpButton;
        public int backgroundCount;
        public int themeCount;
        public int itemCount;
    }

    public static class Shop {
        public String dialogBackground;
        public ArrayList shopItems = new ArrayList();
    }

    public UserInfo() {
        level = 1;
    }

    /**
     * The Player form (user_id, name, experience, level) plus coins, feathers, the optional
     * "gifts" list, grouped by good id, and "basket_items": each basket item's goods, by its
     * user_item_id.
     */
    public UserInfo(JSONObject json, GameConfig config) throws org.json.JSONException {
        super(json);
        this.config = config;
        coins = json.getInt("coins");
        feathers = json.getInt("feathers");
        themeId = json.optString("theme_id");
        JSONArray list = json.optJSONArray("breeds");
        for (int i = 0; list != null && i < list.length(); i++)
            breeds.add(new BreedLogEntry(list.getJSONObject(i)));
        list = json.optJSONArray("gifts");
        for (int i = 0; list != null && i < list.length(); i++) {
            Gift gift = new Gift(list.getJSONObject(i));
            if (gifts.get(gift.goodId) == null)
                gifts.put(gift.goodId, new ArrayList());
            ((ArrayList) gifts.get(gift.goodId)).add(gift);
        }
        JSONObject baskets = json.optJSONObject("basket_items");
        JSONArray ids = baskets == null ? null : baskets.names();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            ArrayList goods = new ArrayList();
            list = baskets.getJSONArray(ids.getString(i));
            for (int j = 0; j < list.length(); j++)
                goods.add(list.getInt(j));
            basketItems.put(Integer.parseInt(ids.getString(i)), goods);
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Raises the level while the experience reaches the next threshold of config.leveling; the
     * last threshold is the top level.
     */
    public void checkLevelUp() {
        while (level < config.leveling.length - 1 && experience >= config.leveling[level])
            level++;
    }

    /** Back to a new player: level 1, no experience, money or feathers. */
    public void reset() {
        level = 1;
        experience = coins = feathers = 0;
        birds.clear();
        items.clear();
    }
}
