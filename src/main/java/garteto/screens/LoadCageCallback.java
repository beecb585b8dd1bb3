/*
 * Completion callback for loading a friend's cage resources. Success queues
 * ApplyLoadedCageRunnable, which applies the cage. Failure reports the described exception plus a
 * localized string through showErrorOnUi.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.api.ResponseCallback;
import garteto.util.Toaster;

import org.json.JSONObject;

class LoadCageCallback implements ResponseCallback
{
    final LoadFriendCageRunnable owner;

    LoadCageCallback(final LoadFriendCageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final JSONObject loadCageResponse) {
        AppLogger.log("loadCageResourcesAsync completed");
        // The response JSON is not passed on; the queued runnable reads the cage from
        // LoadFriendCageRunnable.
        BirdGame.getInstance().queueRunnable(new ApplyLoadedCageRunnable(this));
    }

    @Override
    public void onFailure(final String loadCageResponse, final Exception e) {
        BirdGame.getInstance().showErrorOnUi(3, String.valueOf(Toaster.describe(e)) + " " + String.format(BirdGame.getInstance().mainActivity.getResources().getString(2131231470)), true);
    }
}
