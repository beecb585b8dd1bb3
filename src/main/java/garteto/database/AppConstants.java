package garteto.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import com.calnoria.android.game.robogame.BirdGame;

import java.util.ArrayList;

import garteto.birdgame.Goal;
import garteto.birdgame.ItemDef;
import garteto.birdgame.ItemInfo;
import garteto.birdgame.RewardInfo;
import garteto.birdgame.ShopItem;
import garteto.birdgame.TimedReward;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's local database ("data", schema in GameDatabaseHelper): roulette goods, goals,
 * the collections' items and the last reward taken per friend.
 */
public class AppConstants {

    public static int DATABASE_VERSION = 11;

    private static final String[] CHECKPOINTS = {"PASSIVE", "FULL", "RESTART", "TRUNCATE"};
    private static AppConstants instance;
    private final Context context;
    private final SQLiteDatabase db;
    /** The goods last read or written, by id: the objects the game holds and changes. */
    private final SparseArray goods = new SparseArray();

    private AppConstants(Context context) {
        this.context = context;
        db = new GameDatabaseHelper(context).getWritableDatabase();
    }

    /** Opens the database for this context; until then getInstance opens it for the game's activity. */
    public static AppConstants open(Context context) {
        if (instance != null)
            instance.db.close();
        instance = new AppConstants(context.getApplicationContext());
        return instance;
    }

    public static AppConstants getInstance() {
        if (instance == null)
            open(BirdGame.getInstance().activity);
        return instance;
    }

    /** The stored roulette goods by id, or null when none is stored. */
    public SparseArray loadItems() throws JSONException {
        Cursor c = db.query("roulette_good", null, null, null, null, null, "_id");
        SparseArray items = null;
        try {
            while (c.moveToNext()) {
                ShopItem item = new ShopItem();
                item.id = c.getInt(c.getColumnIndex("_id"));
                item.goodId = c.getInt(c.getColumnIndex("good_id"));
                item.type = c.getString(c.getColumnIndex("type"));
                item.probability = c.getInt(c.getColumnIndex("probability"));
                item.quantity = c.getInt(c.getColumnIndex("count"));
                if (items == null)
                    items = new SparseArray();
                items.put(item.id, item);
                goods.put(item.id, item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    public void saveItem(ShopItem item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.id);
        values.put("good_id", item.goodId);
        values.put("type", item.type);
        values.put("probability", item.probability);
        values.put("count", item.quantity);
        db.replace("roulette_good", null, values);
        goods.put(item.id, item);
    }

    /** Saves the goods last read or written again, with the counts the game has changed since. */
    public void saveItems() {
        for (int i = 0; i < goods.size(); i++)
            saveItem((ShopItem) goods.valueAt(i));
    }

    public ArrayList<Goal> loadGoals() {
        ArrayList<Goal> goals = new ArrayList<Goal>();
        Cursor c = db.query("goals", null, null, null, null, null, "position");
        try {
            while (c.moveToNext())
                goals.add(new Goal(c));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return goals;
    }

    public void saveGoal(Goal goal) {
        ContentValues values = new ContentValues();
        values.put("_id", goal.goalId);
        values.put("title", goal.title);
        values.put("description", goal.description);
        values.put("value", goal.value);
        values.put("count", goal.count);
        values.put("type", goal.goalType);
        values.put("reward", goal.reward.json.toString());
        values.put("img_url", goal.imgUrl);
        values.put("max_level", goal.maxLevel);
        values.put("position", goal.position);
        values.put("min_level", goal.minLevel);
        values.put("cage", goal.cage);
        values.put("hint", goal.hint);
        values.put("released", goal.released ? 1 : 0);
        values.put("statistics", goal.statistics);
        values.put("cur_count", goal.curCount);
        values.put("status", goal.status);
        db.replace("goals", null, values);
    }

    /** Stores the collections' items anew, none of them collected yet. */
    public void saveCollection(JSONArray items) throws JSONException {
        db.delete("collection_item", null, null);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("_id", item.getInt("id"));
            values.put("name", item.getString("name"));
            values.put("collection_id", item.getInt("collection_id"));
            values.put("max_count", item.getInt("max_count"));
            values.put("position", item.getInt("position"));
            db.insert("collection_item", null, values);
        }
    }

    /** Puts the collection's items by position, each with its count of its max_count, and their definitions by id. */
    public void loadCollection(int collectionId, SparseArray<ItemInfo> items, SparseArray<ItemDef> definitions) {
        Cursor c = db.query("collection_item", null, "collection_id = ?", new String[] {String.valueOf(collectionId)}, null, null, "position");
        try {
            while (c.moveToNext()) {
                ItemInfo info = new ItemInfo();
                info.id = info.itemId = info.defIndex = c.getInt(c.getColumnIndex("_id"));
                info.slot = c.getInt(c.getColumnIndex("position"));
                info.count = c.getInt(c.getColumnIndex("count"));
                info.maxCount = c.getInt(c.getColumnIndex("max_count"));
                items.put(info.slot, info);
                definitions.put(info.id, new ItemDef(c.getString(c.getColumnIndex("name"))));
            }
        } finally {
            c.close();
        }
    }

    /** Adds n (less than 0: spends) to the count of the collection item. */
    public void addToCollection(int itemId, int n) {
        db.execSQL("update collection_item set count = count + ? where _id = ?", new Object[] {n, itemId});
    }

    /** When the basket of this friend was last taken, or null. */
    public TimedReward loadReward(String ownerId) {
        Cursor c = db.query("christmas_toy", new String[] {"date_taken"}, "bag_owner_id = ?", new String[] {ownerId}, null, null, null);
        try {
            return c.moveToFirst() ? new TimedReward(ownerId, c.getLong(0)) : null;
        } finally {
            c.close();
        }
    }

    public void saveReward(TimedReward reward) {
        ContentValues values = new ContentValues();
        values.put("bag_owner_id", reward.ownerId);
        values.put("date_taken", reward.timestamp);
        db.replace("christmas_toy", null, values);
    }

    /** When a reward was last taken from this friend's cage, or null. */
    public RewardInfo findRewardInfo(String ownerId) {
        Cursor c = db.query("taken_candy", new String[] {"date_taken"}, "vase_owner_id = ?", new String[] {ownerId}, null, null, null);
        try {
            return c.moveToFirst() ? new RewardInfo(ownerId, c.getLong(0)) : null;
        } finally {
            c.close();
        }
    }

    public void saveReward(RewardInfo reward) {
        ContentValues values = new ContentValues();
        values.put("vase_owner_id", reward.ownerId);
        values.put("date_taken", reward.lastTime);
        db.replace("taken_candy", null, values);
    }

    /** True only on the game's first run: the first call records that it has run. */
    public boolean isFirstLaunch() {
        Cursor c = db.query("wallpaper", null, null, null, null, null, null);
        try {
            if (c.getCount() > 0)
                return false;
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("ischanged", 0);
        values.put("iswallpaperset", 0);
        db.insert("wallpaper", null, values);
        return true;
    }

    /** True without a network connection: server data then cannot be loaded. */
    public boolean isOfflineMode() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** True while written pages may still sit in the write-ahead log. */
    public boolean hasPendingWrites() {
        return db.isWriteAheadLoggingEnabled();
    }

    /** Checkpoints the write-ahead log into the database file; mode 0 passive .. 3 truncate. */
    public void flush(int mode) {
        Cursor c = db.rawQuery("PRAGMA wal_checkpoint(" + CHECKPOINTS[mode] + ")", null);
        c.moveToFirst();
        c.close();
    }
}
