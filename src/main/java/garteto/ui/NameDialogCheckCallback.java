/*
 * Handles the server reply to the name sent by NameInputDialog's button, first hiding the progress
 * shown there. The server's name is compared with the player's current first name: a different one
 * means the change took effect, and the same one means the requested name was refused.
 */
package garteto.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.game.GameContext;
import garteto.api.CageCallback;

class NameDialogCheckCallback extends CageCallback {

    final NameInputDialog callback;

    NameDialogCheckCallback(NameInputDialog dialog) {
        callback = dialog;
    }

    @Override
    public void onSuccess(JSONObject responseJson) throws JSONException {
        BirdGame.getInstance().mainActivity.hideProgress();

        String response = responseJson.getString("name");

        // check if server changed player's name
        if (!response.equals(GameContext.getInstance().player.firstName)) {
            callback.dismiss();

            BirdGame.getInstance().runOnUiThread(new NameDialogChangeRunnable(this, response));
            if (callback.listener != null) {
                // notify
                BirdGame.getInstance().runOnUiThread(new NameDialogSelectRunnable(this, response));
            }
        } else {
            BirdGame.getInstance().runOnUiThread(new NameDialogTakenToast(this));
            // onError is called directly on this thread, while onSelected is posted to the UI
            // thread.
            if (callback.listener != null) {
                // notify
                callback.listener.onError(callback.context.getString(R.string.name_dialog_taken));
            }
        }

    }

}
