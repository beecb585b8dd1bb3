/*
 * Holds one ad entry read from JSON. Its two bitmaps stay null until a caller stores the loaded
 * images through setBitmap and setIcon.
 */
package garteto.birdgame;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * One in-house ad from the server's ad list, with its cached image and icon once loaded.
 */
public class AdData {
    public int id;
    public int weight;
    public String packageName;
    public String cacheName;
    public String iconName;
    public String imageUrl;
    public Bitmap bitmap;
    public Bitmap icon;

    /**
     * id, weight, package_name and image_url are required, and a missing one throws JSONException.
     * cache_name and icon_name fall back to an empty string.
     */
    public AdData(JSONObject json) throws org.json.JSONException {
        id = json.getInt("id");
        weight = json.getInt("weight");
        packageName = json.getString("package_name");
        imageUrl = json.getString("image_url");
        cacheName = json.optString("cache_name");
        iconName = json.optString("icon_name");
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
