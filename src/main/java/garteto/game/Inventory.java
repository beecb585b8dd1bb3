package garteto.game;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.birdgame.EasterMissionReward;
import garteto.birdgame.ItemData;
import garteto.birdgame.ItemDef;
import garteto.birdgame.ItemInfo;
import garteto.birdgame.ItemRef;
import garteto.birdgame.ShopItem;
import garteto.database.AppConstants;
import garteto.model.CollectionProgress;

/**
 * The player's inventory: the Easter collection (collection 1, stored in the database, one egg a
 * slot), the goods by type (type 1 is the basket) and the owned shop goods.
 */
public class Inventory {

    private static Inventory instance;

    public final ArrayList itemDefs = new ArrayList();
    private final SparseArray<ItemDef> definitions = new SparseArray<ItemDef>();

    private final SparseArray<ItemInfo> items = new SparseArray<ItemInfo>();
    /** The slots of the eggs won that no chest has taken yet, newest last. */
    private final ArrayList<Integer> won = new ArrayList<Integer>();
    private final SparseArray<ArrayList<ItemRef>> goods = new SparseArray<ArrayList<ItemRef>>();

    public static Inventory getInstance() {
        if (instance == null)
            instance = new Inventory();
        return instance;
    }

    /** Starts the session's inventory with the stored Easter collection. */
    public static void load() {
        instance = new Inventory();
        AppConstants.getInstance().loadCollection(1, instance.items, instance.definitions);
    }

    public SparseArray<ItemDef> getItemDefs() {
        return definitions;
    }

    public SparseArray<ItemDef> getDefinitions() {
        return definitions;
    }

    /** The slot of the newest egg won that no chest has taken yet; 0 when there is none. */
    public int getCount() {
        return won.isEmpty() ? 0 : won.get(won.size() - 1);
    }

    /** The collection keyed by slot; a card landing in the panel raises its slot's count. */
    public SparseArray getItems(int count) {
        return items;
    }

    /**
     * Adds n of the good to the basket; an egg of the collection is also kept for a chest to take
     * into its slot, which a card landing there raises.
     */
    public void addItem(int id, int n) {
        ArrayList<ItemRef> basket = getItemsOfType(1);
        ItemRef ref = null;
        for (ItemRef r : basket) {
            if (r.itemId == id)
                ref = r;
        }
        if (ref == null) {
            ref = new ItemRef();
            ref.itemId = id;
            basket.add(ref);
        }
        ref.amount += n;
        if (definitions.get(id) == null)
            definitions.put(id, new ItemDef(nameOf(id)));
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.valueAt(slot).itemId == id) {
                for (int i = 0; i < n; i++)
                    won.add(items.keyAt(slot));
            }
        }
    }

    /** The good's name in the shop catalogue, "" when it is not there. */
    private static String nameOf(int id) {
        for (Object data : GameSettings.getInstance().items) {
            if (((ItemData) data).getId().equals(String.valueOf(id)))
                return ((ItemData) data).getName();
        }
        return "";
    }

    /**
     * Takes the egg of slot key, sent to the collection panel, from the ones won and the basket
     * into the stored collection.
     */
    public void removeItem(int key, int defIndex) {
        won.remove(Integer.valueOf(key));
        AppConstants.getInstance().addToCollection(defIndex, 1);
        for (ItemRef r : getItemsOfType(1)) {
            if (r.itemId == defIndex && r.amount > 0)
                r.amount--;
        }
    }

    public ArrayList<ItemRef> getItemsOfType(int type) {
        if (goods.get(type) == null)
            goods.put(type, new ArrayList<ItemRef>());
        return goods.get(type);
    }

    /** Uses one of a roulette good from the group: its count drops by n and is stored. */
    public void placeItem(ShopItem item, int groupIndex, int n) {
        item.quantity -= n;
        AppConstants.getInstance().saveItem(item);
    }

    public boolean hasItem(int id) {
        return owns(id);
    }

    public boolean hasTheme(int id) {
        return owns(id);
    }

    public boolean hasBird(int id) {
        return owns(id);
    }

    private boolean owns(int id) {
        for (int t = 0; t < goods.size(); t++) {
            for (ItemRef r : goods.valueAt(t)) {
                if (r.itemId == id && r.amount > 0)
                    return true;
            }
        }
        return false;
    }

    /** The Easter collection by slot: the eggs its holder in the panel has taken, of the number it needs. */
    public SparseArray getCollectionProgress(int collectionId) {
        SparseArray progress = new SparseArray();
        for (int slot = 0; slot < items.size(); slot++) {
            CollectionProgress p = new CollectionProgress();
            p.id = items.valueAt(slot).itemId;
            p.collected = items.valueAt(slot).count;
            p.required = items.valueAt(slot).maxCount;
            progress.put(items.keyAt(slot), p);
        }
        return progress;
    }

    /** A collection can be collected once it has items and each has its required count. */
    public boolean canCollect(int collectionId) {
        SparseArray progress = getCollectionProgress(collectionId);
        for (int i = 0; i < progress.size(); i++) {
            CollectionProgress p = (CollectionProgress) progress.valueAt(i);
            if (p.collected < p.required)
                return false;
        }
        return progress.size() > 0;
    }

    /** Spends the required items of the collection, in the store too, and adds its reward to the basket. */
    public void collect(int collectionId) {
        for (int i = 0; i < items.size(); i++) {
            items.valueAt(i).count -= items.valueAt(i).maxCount;
            AppConstants.getInstance().addToCollection(items.valueAt(i).itemId, -items.valueAt(i).maxCount);
        }
        addItem(getReward(collectionId).itemId, 1);
    }

    /** The special reward the player is on (the shelf cursor) for the Easter collection. */
    public EasterMissionReward getReward(int collectionId) {
        ArrayList rewards = GameContext.getInstance().state.shelf.specialRewards;
        int cursor = Math.min(Preferences.getInstance().getSpecialCollectionRewardCursor(), rewards.size() - 1);
        return (EasterMissionReward) rewards.get(cursor);
    }
}
