/*
 * Handles the reply to the first login, which LoadingScreen sends when no user id is stored. A
 * status of "0" sets userDecided, so render sends the second login on a later frame. Any other
 * status shows the restore dialog on the UI thread, and failure shows the message.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback implements ResponseCallback {
    final LoadingScreen dialogRunnable;
    
    StatusCallback(final LoadingScreen dialogRunnable) {
        super();
        this.dialogRunnable = dialogRunnable;
    }
    
    @Override
    public void onSuccess(final JSONObject response) throws JSONException {
        int i = 1;
        // getString throws JSONException when status is missing, which is why onSuccess declares
        // it.
        if (response.getString("status").equals("0")) {
            i = 0;
        }
        if (i == 0) {
            dialogRunnable.userDecided = true;
        }
        else {
            BirdGame.getInstance().runOnUiThread(new ShowRestoreDialogRunnable(this, response));
        }
    }
    
    @Override
    public void onFailure(final String message, final Exception e) {
        BirdGame.getInstance().runOnUiThread(new ShowStatusErrorRunnable(this, message));
    }
}
