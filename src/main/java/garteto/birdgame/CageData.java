package garteto.birdgame;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cage (or garden) of a player: its entry in the cage list, and once load has run, its
 * items, pets and theme.
 */
public class CageData {

    public String id;
    public String name;
    public String userId;
    public int number;
    public int cageType;
    public String themeId;
    public String themeFile;
    public boolean themeEmbedded;
    public ArrayList birds = new ArrayList();
    public ArrayList items = new ArrayList();
    public HashMap atlasInfos = new HashMap();
    public boolean hasData;
    public boolean hasChest;
    public boolean resourcesLoaded;
    public boolean dirty;
    public boolean scrollable;
    public boolean friend;
    public boolean fromCache;

    /**
     * An entry of the "cages" list: user_cage_id is required, index is the position within its
     * own list (cages or gardens).
     */
    public CageData(JSONObject json, int index) throws JSONException {
        id = json.getString("user_cage_id");
        number = index;
        name = json.optString("name");
        userId = json.optString("user_id");
        cageType = json.optInt("cage_type");
        scrollable = json.optInt("scrollable") == 1;
    }

    /**
     * The full cage answer: "items" and "parrots" (each optional) and the theme. Items of a pack
     * not yet known add an AtlasInfo keyed by the pack id.
     */
    public void load(JSONObject json) throws JSONException {
        items.clear();
        birds.clear();
        JSONArray list = json.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject object = list.getJSONObject(i);
            CageSpriteInfo item = new CageSpriteInfo(object);
            items.add(item);
            hasChest |= object.optInt("chest") == 1;
            if (!atlasInfos.containsKey(item.packId)) {
                AtlasInfo info = new AtlasInfo();
                info.packId = item.packId;
                info.folder = object.optString("pack_path", "items/" + item.packId);
                info.fromEmbed = object.optInt("from_embed") == 1;
                atlasInfos.put(item.packId, info);
            }
        }
        list = json.optJSONArray("parrots");
        for (int i = 0; list != null && i < list.length(); i++) {
            birds.add(new Bird(list.getJSONObject(i)));
        }
        themeId = json.optString("theme_id", themeId);
        themeFile = "backgrounds/" + themeId + ".png";
        themeEmbedded = json.optInt("theme_from_embed", 1) == 1;
        hasData = true;
    }

    @Override
    public String toString() {
        return "cage " + id + " (" + name + ")";
    }
}
