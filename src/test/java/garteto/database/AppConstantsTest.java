/*
 * Checks the AppConstants database adapter. Roulette goods, saved singly or all at once through
 * saveItems, and goals with their progress are read back by a newly opened adapter. A version 4
 * file is upgraded: its goals are kept only if the goals table had status and synched columns, its
 * roulette goods come back as null, and the Preferences sync flag for them is cleared.
 */
package garteto.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import garteto.birdgame.Goal;
import garteto.birdgame.ShopItem;
import garteto.game.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Preferences is a singleton loaded before each test; the upgrade test sets and reads its
        // roulette goods sync flag.
        Preferences.getInstance().load(context);
    }

    /** Roulette goods (also changed in memory, then saved together) and goals come back when the adapter opens again. */
    @Test
    public void storesAndReadsBackGoodsAndGoals() throws Exception {
        AppConstants db = AppConstants.open(context);
        ShopItem good = new ShopItem(new JSONObject("{id: 3, good_id: 12, type: 'item', probability: 25, count: 2}"));
        db.saveItem(good);
        good.quantity = 5;
        // The same good saved twice leaves one row, and the second save replaces count 2 with
        // quantity 5.
        db.saveItem(good);
        Goal goal = new Goal(new JSONObject("{goal_id: 41, title: 'Feed', goal_type: 2, value: 234, count: 3,"
                + " reward: {coins: 10, exp: 5}, released: 1, max_level: 9}"));
        // Progress set after construction is saved along with the goal.
        goal.curCount = 2;
        db.saveGoal(goal);

        AppConstants again = AppConstants.open(context);
        assertEquals(1, again.loadItems().size());
        // The goods are keyed by the good's id 3, so get(3) finds the only stored entry.
        ShopItem stored = (ShopItem) again.loadItems().get(3);
        assertEquals(12, stored.goodId);
        assertEquals(5, stored.quantity);
        Goal read = again.loadGoals().get(0);
        assertEquals(41, read.goalId);
        assertTrue(read.released);
        assertEquals(2, read.curCount);
        // reward.gems holds the JSON's coins value 10, and reward.coins holds its exp value 5.
        assertEquals(10, read.reward.gems);
        assertEquals(5, read.reward.coins);
        stored.quantity = 7;
        // saveItems takes no argument and writes the goods this adapter loaded. The change to the
        // returned object is therefore seen by a third adapter.
        again.saveItems();
        assertEquals(7, ((ShopItem) AppConstants.open(context).loadItems().get(3)).quantity);
    }

    /**
     * A version 4 file keeps its goals when they have the status and synched columns, and loses
     * them otherwise; roulette goods are rebuilt empty and their sync flag cleared.
     */
    @Test
    public void upgradeFromVersion4() {
        assertEquals(1, goalsAfterUpgrade(", status integer, synched integer default 0"));
        assertEquals(0, goalsAfterUpgrade(""));
        assertFalse(Preferences.getInstance().isRouletteGoodsSynched());
    }

    /** Writes a version 4 file with one goal and one roulette good, then opens it through the adapter. */
    private int goalsAfterUpgrade(String goalColumns) {
        // Deleting the file named data first gives each call a fresh file, which AppConstants then
        // opens.
        context.deleteDatabase("data");
        SQLiteDatabase old = context.openOrCreateDatabase("data", 0, null);
        // goalColumns is spliced inside the parentheses, so an empty string leaves the table
        // without status and synched.
        old.execSQL("create table goals (_id integer primary key, title text, description text, value integer, count integer not null,"
                + " type integer not null, reward text not null, img_url text, max_level integer not null, position integer not null,"
                + " min_level integer not null, cage integer, hint text, released integer, statistics text, cur_count integer default 0"
                + goalColumns + ")");
        // Only the not-null columns are filled, which is the least a row needs.
        old.execSQL("insert into goals (_id, count, type, reward, max_level, position, min_level) values (1, 3, 2, '{}', 9, 0, 0)");
        old.execSQL("create table roulette_good (_id integer primary key, good_id integer, type text, probability integer, count integer)");
        old.execSQL("insert into roulette_good (_id, count) values (3, 2)");
        // Marks the file as version 4, so the adapter finds an older version when it opens it.
        old.setVersion(4);
        old.close();
        // The flag is set first, so the later false result shows that opening the file cleared it.
        Preferences.getInstance().setRouletteGoodsSynched(true);

        AppConstants db = AppConstants.open(context);
        try {
            // loadItems declares a checked exception, which is wrapped here so this helper
            // declares none. After the upgrade it returns null rather than an empty collection.
            assertEquals(null, db.loadItems());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return db.loadGoals().size();
    }
}
