/*
 * Adds theme fields to a catalogue entry. The super constructor runs first, so the protected id is
 * already set when imageId falls back to it.
 */
package garteto.birdgame;

import org.json.JSONObject;

/**
 * A cage theme (background) of the shop catalogue.
 */
public class ThemeData extends ItemData {

    public String imageId;
    private int attack;
    private int defense;
    private boolean previewable;
    private boolean owned;

    public ThemeData(JSONObject json) throws org.json.JSONException {
        super(json);
        imageId = json.optString("image_id", id);
        attack = json.optInt("attack");
        defense = json.optInt("defense");
        // previewable defaults to true when its key is missing, while owned defaults to false.
        // setOwned can only turn owned on.
        previewable = json.optInt("previewable", 1) == 1;
        owned = json.optInt("owned") == 1;
    }

    public int getAttack() { return attack; }
    public int getDefense() { return defense; }
    public boolean isPreviewable() { return previewable; }
    public boolean isOwned() { return owned; }
    public void setOwned() { owned = true; }
}
