/*
 * Holds one cage or garden entry from config JSON; GameConfig sets index to the entry's position
 * in its array.
 */
package garteto.birdgame;

import org.json.JSONException;
import org.json.JSONObject;

public class Cage {
    final GameConfig config;
    public int level;
    public int price;
    public int index;
    private int type;

    public Cage(GameConfig config, JSONObject json) throws JSONException {
        type = 1;
        this.config = config;
        // level, price and type are all required; a missing one throws JSONException.
        level = json.getInt("level");
        price = json.getInt("price");
        setType(json.getString("type"));
    }

    /**
     * The value "coin" maps to 1; any other string, including an empty one, maps to 2.
     */
    public void setType(String strType) {
        if (strType.equals("coin")) {
            type = 1;
        } else {
            type = 2;
        }
    }

    public int getType() {
        return type;
    }
}
