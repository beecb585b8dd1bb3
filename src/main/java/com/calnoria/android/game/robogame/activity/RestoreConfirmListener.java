/*
 * Switches the device to the account being restored when the player confirms. It closes the
 * dialog, clears the current user info and makes the server's restoring user id the active uid and
 * the stored birdland id, then restarts the game.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

import com.calnoria.android.game.robogame.BirdGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.ui.MessageDialogBuilder;
import garteto.game.GameContext;
import garteto.game.Preferences;

class RestoreConfirmListener implements View.OnClickListener {
    final RestoreUserRunnable parent;
    private final MessageDialogBuilder dialog;
    private final JSONObject response;

    RestoreConfirmListener(RestoreUserRunnable restoreUserRunnable, MessageDialogBuilder messageDialogBuilder, JSONObject response) {
        super();
        this.parent = restoreUserRunnable;
        this.dialog = messageDialogBuilder;
        this.response = response;
    }

    public void onClick(View v1) {
        this.dialog.dismiss();


        try {

            // The reset runs before the id is read. If the response has no "restoringUserId", user
            // info is still left cleared, the exception is only printed, and the restart below
            // still runs.
            GameContext.getInstance().userInfo.reset();
            String userId = this.response.getString("restoringUserId");
            GameContext.getInstance().userInfo.uid = userId;
            Preferences.getInstance().setUserId("-1");
            Preferences.getInstance().setBirdlandUserId(userId);
            Preferences.getInstance().setHasName(true);
            BirdGame.getInstance().postScreenFlag(false);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }


        BirdGame.getInstance().restart();
    }
}
