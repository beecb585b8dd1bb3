package garteto.game;

import com.badlogic.gdx.utils.Pool;
import com.calnoria.android.game.robogame.BirdGame;

import java.util.ArrayList;

import garteto.birdgame.CageData;
import garteto.birdgame.Goal;
import garteto.database.AppConstants;
import garteto.game2.GameStage;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The player's goals: kept in the database, shown for the current cage, and advanced by the game
 * events reported here (goal type, a key, a value).
 */
public class CageLoader {

    private static CageLoader instance;

    public final ArrayList<Goal> goals = new ArrayList<Goal>();
    public final Object lock = new Object();
    public final Pool<ItemRefreshTask> pool = new Pool<ItemRefreshTask>() {
        @Override
        protected ItemRefreshTask newObject() {
            return new ItemRefreshTask(CageLoader.this);
        }
    };
    public boolean notifyOnLoad;
    public Callback callback;
    public boolean goalsCompleted;
    private int cage;

    public static CageLoader getInstance() {
        if (instance == null)
            instance = new CageLoader();
        return instance;
    }

    /**
     * Stores the server's goal list. A goal already stored takes the new definition and keeps its
     * progress.
     */
    public void loadGoals(JSONArray list) throws JSONException {
        ArrayList<Goal> stored = AppConstants.getInstance().loadGoals();
        for (int i = 0; i < list.length(); i++) {
            Goal goal = new Goal(list.getJSONObject(i));
            for (Goal old : stored) {
                if (old.goalId == goal.goalId) {
                    old.copyFrom(goal);
                    goal = old;
                }
            }
            AppConstants.getInstance().saveGoal(goal);
        }
    }

    /**
     * Shows the goals of the player's level that are released and not yet claimed (status 3), and
     * loads their images.
     */
    public void applyCage(CageData cageData) {
        cage = cageData.number;
        int level = GameContext.getInstance().userInfo.level;
        goals.clear();
        for (Goal goal : AppConstants.getInstance().loadGoals()) {
            if (goal.released && goal.status != 3 && goal.minLevel <= level && level <= goal.maxLevel)
                goals.add(goal);
        }
        goalsCompleted = goals.isEmpty();
        for (Goal goal : goals)
            new ImageLoadTask(this).execute(goal);
    }

    /** A game event: goals of this type whose value is the given value (and cage this cage) advance by one. */
    public void update(int type, String key, int value) {
        post(type, key, value, cage, 1);
    }

    /** A game event in this cage: goals of this type for this cage advance by one. */
    public void update(int type, String key) {
        post(type, key, cage, cage, 1);
    }

    /** A counted event: goals of this type advance by amount. */
    public void trackEvent(int type, int amount) {
        post(type, null, cage, cage, amount);
    }

    private void post(int type, Object key, int keyA, int keyB, int extra) {
        ItemRefreshTask task;
        synchronized (lock) {
            task = pool.obtain();
        }
        task.itemType = type;
        task.payload = key;
        task.keyA = keyA;
        task.keyB = keyB;
        task.extra = extra;
        BirdGame.getInstance().queueRunnable(task);
    }

    /** Adds progress; a goal that reaches its count is finished. Finished goals do not change. */
    public void applyGoal(Goal goal, int extra) {
        if (goal.status != 0)
            return;
        goal.curCount += extra;
        if (goal.curCount >= goal.count)
            finishGoal(goal);
        else
            AppConstants.getInstance().saveGoal(goal);
    }

    /** Marks the goal done (status 1, reward to claim). */
    public void finishGoal(Goal goal) {
        goal.curCount = goal.count;
        goal.completed = true;
        goal.status = 1;
        AppConstants.getInstance().saveGoal(goal);
        goalsCompleted = true;
        for (Goal g : goals)
            goalsCompleted &= g.status != 0;
        // The goal button pulses until the player opens the goals.
        if (GameStage.instance != null)
            GameStage.instance.startGoalAction();
    }
}
