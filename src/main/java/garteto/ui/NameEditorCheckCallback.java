/*
 * Handles the server reply to a name sent by the keyboard's Done action, reaching NameInputDialog
 * through NameInputListener. A returned name that differs from the current first name counts as
 * accepted: the dialog closes, and the change and any listener notice go to the UI thread. An
 * equal name counts as taken: a toast is posted and onError runs directly.
 */
package garteto.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.game.GameContext;
import garteto.api.CageCallback;

class NameEditorCheckCallback extends CageCallback {

    final NameInputListener callback;

    NameEditorCheckCallback(NameInputListener listener) {
        callback = listener;
    }

    @Override
    public void onSuccess(JSONObject responseJson) throws JSONException {
        BirdGame.getInstance().mainActivity.hideProgress();
        String response = responseJson.getString("name");

        // check if server changed player's name
        if (!response.equals(GameContext.getInstance().player.firstName)) {
            callback.callback.dismiss();

            BirdGame.getInstance().runOnUiThread(new NameEditorChangeRunnable(this, response));
            if (callback.callback.listener != null) {
                // notify
                BirdGame.getInstance().runOnUiThread(new NameEditorSelectRunnable(this, response));
            }
        } else {
            BirdGame.getInstance().runOnUiThread(new NameEditorTakenToast(this));
            if (callback.callback.listener != null) {
                // notify
                callback.callback.listener.onError(callback.callback.context.getString(R.string.name_dialog_taken));
            }
        }
    }

}
