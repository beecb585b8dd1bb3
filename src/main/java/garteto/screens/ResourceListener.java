/*
 * Receives the server response for a LoadCageTask. On success it ignores the response body and
 * queues an ItemLoadTask on the game thread. On failure it shows the error.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.util.Toaster;
import garteto.api.ResponseCallback;

import org.json.JSONObject;

class ResourceListener implements ResponseCallback {
    final LoadCageTask owner;

    ResourceListener(LoadCageTask task) {
        this.owner = task;
    }

    @Override
    public void onSuccess(JSONObject response) {
        BirdGame.getInstance().queueRunnable(new ItemLoadTask(this));
    }

    @Override
    public void onFailure(String message, Exception error) {
        BirdGame.getInstance().showErrorOnUi(3, Toaster.describe(error), true);
    }
}
