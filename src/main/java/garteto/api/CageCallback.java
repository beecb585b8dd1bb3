package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server callback that only handles the answer; failures are ignored unless overridden.
 */
public abstract class CageCallback implements ResponseCallback {
    public abstract void onSuccess(JSONObject response) throws JSONException;

    public void onFailure(String message, Exception e) {
    }
}
