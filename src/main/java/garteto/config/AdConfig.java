package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner ad setup of the session: publisher id and keywords for the ad network.
 */
public class AdConfig {
    public String publisherId = "";
    public String keywords = "";

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("publisher_id", publisherId);
        json.put("keywords", keywords);
        return json;
    }
}
