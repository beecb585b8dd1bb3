/*
 * Holds the shop catalogue in one lazily created instance. load replaces the four lists from a
 * JSON object, sets the static ready flags and notifies an optional save listener. getThemes
 * filters the themes by category, and getImageUrl builds goal image addresses from the server URL.
 */
package garteto.game;

import java.util.ArrayList;

import garteto.birdgame.ItemData;
import garteto.birdgame.ThemeData;
import garteto.util.GameMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop catalogue: items, extra items, themes and pets for sale.
 */
public class GameSettings {

    private static GameSettings instance;

    public static boolean shopEnabled;
    public static boolean initialized;
    public static boolean itemsLoaded;
    public static boolean imagesEnabled = true;

    public ArrayList items = new ArrayList();
    public ArrayList extraItems = new ArrayList();
    public ArrayList themes = new ArrayList();
    public ArrayList birds = new ArrayList();
    /**
     * Only one listener is kept; setting another replaces it.
     */
    private SaveListener saveListener;

    public static GameSettings getInstance() {
        if (instance == null)
            instance = new GameSettings();
        return instance;
    }

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }

    /**
     * Reads the catalogue {"items", "extra_items", "themes", "birds"} (each an optional list) and
     * opens the shop.
     */
    public void load(JSONObject json) throws JSONException {
        // A missing key gives null from optJSONArray, which read turns into an empty list, so each
        // of the four lists is non-null after load.
        items = read(json.optJSONArray("items"));
        extraItems = read(json.optJSONArray("extra_items"));
        themes = read(json.optJSONArray("themes"));
        birds = read(json.optJSONArray("birds"));
        // The flags are set only once all four lists have parsed; a JSONException partway leaves
        // the earlier lists replaced and the flags unchanged.
        itemsLoaded = initialized = shopEnabled = true;
        if (saveListener != null)
            saveListener.onSaved();
    }

    private static ArrayList read(JSONArray list) throws JSONException {
        ArrayList result = new ArrayList();
        // Each entry of each list is built as a ThemeData.
        for (int i = 0; list != null && i < list.length(); i++)
            result.add(new ThemeData(list.getJSONObject(i)));
        return result;
    }

    /** Where the server keeps the image of a goal value. */
    public ImageUrl getImageUrl(String value) {
        // For example, value "7" gives serverUrl + "goals/7.png".
        return new ImageUrl(GameMode.serverUrl + "goals/" + value + ".png");
    }

    public static class ImageUrl {
        private final String url;

        ImageUrl(String url) {
            this.url = url;
        }

        public String toUrl() {
            return url;
        }
    }

    /** The themes of one category, compared without case; those marked new for "category.new". */
    public ArrayList getThemes(String category) {
        // A new list on each call, empty when no theme matches.
        ArrayList result = new ArrayList();
        for (int i = 0; i < themes.size(); i++) {
            ItemData theme = (ItemData) themes.get(i);
            // For "category.new" the isNew check replaces the category match, so a new theme is
            // listed whatever its category.
            if (category.equals("category.new") ? theme.isNew() : theme.getCategory().equalsIgnoreCase(category))
                result.add(themes.get(i));
        }
        return result;
    }
}
