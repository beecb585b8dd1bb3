package garteto.birdgame;

import org.json.JSONObject;

/**
 * A goal's reward, named as RewardTracker's deltas: coins is experience, gems money and energy
 * feathers.
 */
public class GoalReward {
    public final Goal goal;
    public final JSONObject json;
    public int coins;
    public int gems;
    public int energy;

    public GoalReward(Goal goal, JSONObject json) {
        this.goal = goal;
        this.json = json;
        coins = json.optInt("exp");
        gems = json.optInt("coins");
        energy = json.optInt("feathers");
    }
}
