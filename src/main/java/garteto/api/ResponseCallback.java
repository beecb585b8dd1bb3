package garteto.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of one game-server request. Both methods run on the request's own background thread, so
 * implementors move UI and game work to the thread that needs it.
 */
public interface ResponseCallback {
    void onSuccess(JSONObject response) throws JSONException;

    void onFailure(String message, Exception e);
}
