package garteto.birdgame;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A roulette combination: the goods it takes and the prize ("item" or "bird") it gives.
 */
public class ItemBundle {

    public int id;
    public String type;
    public ArrayList items = new ArrayList();

    /** {"id", "type", "items": [{"id", "amount"}]}; an entry without amount needs one. */
    public ItemBundle(JSONObject json) throws org.json.JSONException {
        id = json.getInt("id");
        type = json.getString("type");
        JSONArray list = json.getJSONArray("items");
        for (int i = 0; i < list.length(); i++) {
            ItemRef ref = new ItemRef();
            ref.itemId = list.getJSONObject(i).getInt("id");
            ref.amount = list.getJSONObject(i).optInt("amount", 1);
            items.add(ref);
        }
    }
}
