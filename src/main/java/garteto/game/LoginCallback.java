package garteto.game;

import garteto.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game login answer: signs the player in, then hands the answer on.
 */
class LoginCallback implements ResponseCallback {
    private final ResponseCallback callback;

    LoginCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(JSONObject response) throws JSONException {
        GameContext.load(response);
        callback.onSuccess(response);
    }

    public void onFailure(String message, Exception e) {
        callback.onFailure(message, e);
    }
}
