package garteto.birdgame;

import org.json.JSONObject;

/**
 * An item given for an Easter mission, read from {"Item": id}.
 */
public class EasterMissionReward {
    public int itemId;
    public int state;

    public EasterMissionReward(JSONObject json) throws org.json.JSONException {
        itemId = json.getInt("Item");
    }
}
