/*
 * Models one goal, built empty, from a database row or from JSON, and can show an item image.
 * setImage stores a bitmap and, once item data is loaded, finds the goal's item, decodes its
 * cached image file and hands it to GoalImageSetter on the UI thread. copyFrom refreshes
 * descriptive fields from another goal while keeping progress state.
 */
package garteto.birdgame;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import garteto.game.GameSettings;
import garteto.cache.FileCache;
import garteto.util.Toaster;
import com.calnoria.android.game.robogame.BirdGame;

import org.json.JSONException;
import org.json.JSONObject;

public class Goal
{
    // ========================================================================
    // Private fields.
    // ========================================================================

    private Bitmap image;
    private final int typeA;
    private final int typeB;

    // ========================================================================
    // Public fields.
    // ========================================================================

    public String statistics;
    public long goalId;
    public String title;
    public String description;
    public int status;
    public int value;
    public int count;
    public int goalType;
    public GoalReward reward;
    public String imgUrl;
    public int maxLevel;
    public int position;
    public int minLevel;
    public int cage;
    public String hint;
    public int curCount;
    public boolean released;
    public int progress;
    public boolean completed;

    // ========================================================================
    // Constructor.
    // ========================================================================

    public Goal()
    {
        typeA = 1;
        typeB = 2;
        status = 0;
        curCount = 0;
        progress = 0;
        completed = false;
    }

    /**
     * Reads every column by name, including cur_count and status, so a stored goal keeps its
     * progress. The reward column holds a JSON string that is parsed into GoalReward.
     */
    public Goal(Cursor set) throws JSONException
    {
        typeA = 1;
        typeB = 2;
        status = 0;
        curCount = 0;
        progress = 0;
        completed = false;
        goalId = set.getLong(set.getColumnIndex("_id"));
        title = set.getString(set.getColumnIndex("title"));
        description = set.getString(set.getColumnIndex("description"));
        value = set.getInt(set.getColumnIndex("value"));
        count = set.getInt(set.getColumnIndex("count"));
        goalType = set.getInt(set.getColumnIndex("type"));
        reward = new GoalReward(this, new JSONObject(set.getString(set.getColumnIndex("reward"))));
        imgUrl = set.getString(set.getColumnIndex("img_url"));
        maxLevel = set.getInt(set.getColumnIndex("max_level"));
        position = set.getInt(set.getColumnIndex("position"));
        minLevel = set.getInt(set.getColumnIndex("min_level"));
        cage = set.getInt(set.getColumnIndex("cage"));
        hint = set.getString(set.getColumnIndex("hint"));
        released = set.getInt(set.getColumnIndex("released")) == 1;
        statistics = set.getString(set.getColumnIndex("statistics"));
        curCount = set.getInt(set.getColumnIndex("cur_count"));
        status = set.getInt(set.getColumnIndex("status"));
    }

    /**
     * Only goal_id, title, goal_type, reward and released are required; the rest fall back to 0 or
     * an empty string. status and curCount stay 0 because they are not read here.
     */
    public Goal(JSONObject json) throws JSONException
    {
        typeA = 1;
        typeB = 2;
        status = 0;
        curCount = 0;
        progress = 0;
        completed = false;
        goalId = json.getLong("goal_id");
        title = json.getString("title");
        description = json.optString("description");
        value = json.optInt("value");
        count = json.optInt("count");
        goalType = json.getInt("goal_type");
        // The reward field is itself a JSON string and is parsed a second time.
        reward = new GoalReward(this, new JSONObject(json.getString("reward")));
        imgUrl = json.optString("img_url");
        maxLevel = json.optInt("max_level");
        position = json.optInt("position");
        minLevel = json.optInt("min_level");
        cage = json.optInt("cage");
        hint = json.optString("hint");
        released = json.getInt("released") == 1;
        statistics = json.optString("statistics");
        status = 0;
    }

    // ========================================================================
    // Methods.
    // ========================================================================

    public Bitmap getImage() {
        return image;
    }

    /**
     * The given bitmap is stored at once. When item data is loaded, types 10 and 29 look up their
     * item by covered item id and type 1 by plain item id, and the decoded file later replaces the
     * stored bitmap. Other types keep the given bitmap.
     */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        if (!GameSettings.itemsLoaded)
            return;
        if (goalType == 10 || goalType == 29) {
            loadImage(value, true);
        } else
        if (goalType == 1) {
            loadImage(value, false);
        }
    }

    /**
     * Searches GameSettings.items linearly for the first match on the chosen id. File reading and
     * decoding run on the calling thread; only the assignment is posted.
     */
    public void loadImage(int id, boolean itemCoveredId) {
        ItemData itemData = null;
        GameSettings settings = GameSettings.getInstance();
        int index = 0;
        do
        {
            if (index >= settings.items.size())
                break;
            ItemData data = (ItemData)settings.items.get(index);
            if ((itemCoveredId ? data.getCoveredItemId() : Integer.valueOf(data.getId()).intValue()) == id) {
                itemData = data;
                break;
            }
            index++;
        } while (true);

        // If no item matched, itemData is null. That exception, like any read or decode failure,
        // is caught and printed, and the image stays as it was.
        try {
            // The cache file name is derived from the image URL by Toaster.getCacheFileName.
            String info = (new StringBuilder()).append("/Android/data/com.example.shopapp/.cache/.shopcache/").append(Toaster.getCacheFileName(itemData.getImageUrl())).toString();
            File file = FileCache.getFile(itemData.getImageUrl(), info, null);
            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The assignment runs later on the UI thread, so image is not yet updated when this
            // method returns.
            BirdGame.getInstance().activity.runOnUiThread(new GoalImageSetter(this, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageDirect(Bitmap value) {
        image = value;
    }

    /**
     * Copies descriptive fields only. goalId, value, count, status, curCount, progress, completed,
     * imgUrl, cage and the image are kept, and reward becomes the same object that value holds.
     */
    public void copyFrom(Goal value)
    {
        title = value.title;
        description = value.description;
        goalType = value.goalType;
        reward = value.reward;
        maxLevel = value.maxLevel;
        position = value.position;
        minLevel = value.minLevel;
        hint = value.hint;
        released = value.released;
        statistics = value.statistics;
    }
}
