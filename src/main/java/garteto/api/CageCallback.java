package garteto.api;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.util.Toaster;

/**
 * A server callback that handles the answer; a failure ends the progress shown and tells the
 * player the server could not be reached, unless overridden.
 */
public abstract class CageCallback implements ResponseCallback {
    public abstract void onSuccess(JSONObject response) throws JSONException;

    public void onFailure(String message, Exception e) {
        MainActivity activity = BirdGame.getInstance().mainActivity;
        activity.hideProgress();
        Toaster.show(activity, activity.getString(R.string.toast_server_error), Toast.LENGTH_LONG, true);
    }
}
