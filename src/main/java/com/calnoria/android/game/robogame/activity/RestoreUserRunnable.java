/*
 * Acts on the outcome of an account connect, chosen by the action string from the server.
 * "replace" shows a dialog where the player picks either the restoring account or the current one,
 * each button labelled with that account's level. "add" or "done" shows a success toast, and any
 * other value shows an error toast. The toasts are posted with runOnUiThread, while the dialog is
 * built directly inside run.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.ui.MessageDialogBuilder;
import garteto.game.GameContext;
import garteto.game.Preferences;

class RestoreUserRunnable implements Runnable {
    final GplusConnectCallback owner;
    private final String action;
    private final JSONObject response;

    RestoreUserRunnable(GplusConnectCallback callback, String action, JSONObject response) {
        super();
        this.owner = callback;
        this.action = action;
        this.response = response;
    }

    public void run() {
        // action must not be null, since equals is called on it.
        if(this.action.equals("replace")) {
            try {

                MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(this.owner.activity);

                View adLayout = messageDialogBuilder.findViewById(R.id.ad_layout);
                adLayout.setVisibility(View.VISIBLE);

                // A response without "restoringUserLvl" throws JSONException. No dialog is then
                // shown, and the reload and flag below are skipped.
                String restoreLevel = this.response.getString("restoringUserLvl");
                // The current level becomes plain text; for example, level 7 gives "7".
                String currentLevel = new StringBuilder(String.valueOf(GameContext.getInstance().userInfo.level)).toString();

                messageDialogBuilder.setHeading(R.string.restore_header);
                messageDialogBuilder.setNegativeButton(this.owner.activity.getString(R.string.restore_user, restoreLevel), new RestoreConfirmListener(this, messageDialogBuilder, this.response)).setPositiveButton(this.owner.activity.getString(R.string.restore_user, currentLevel), new GplusLoginListener(this, messageDialogBuilder)).setMessage(String.format(BirdGame.getInstance().mainActivity.getResources().getString(R.string.restore_description))).show();

                // These run right after the dialog is shown, before the player picks a button.
                GameContext.getInstance().reloadUser();
                Preferences.getInstance().setJustConnected(true);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }
        }
        else if(this.action.equals("add") || this.action.equals("done")) {
            this.owner.activity.runOnUiThread(new ShowSuccessToastRunnable(this));
        }
        else {
            this.owner.activity.runOnUiThread(new ShowErrorToastRunnable(this));
        }
    }
}
