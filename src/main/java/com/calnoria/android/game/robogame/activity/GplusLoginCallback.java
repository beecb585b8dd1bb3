/*
 * Handles the response to the account connect request sent by GplusLoginListener. On success it
 * closes the restore dialog it was given and restarts the game through BirdGame. On failure it
 * does nothing, so the dialog stays open.
 */
package com.calnoria.android.game.robogame.activity;

import com.calnoria.android.game.robogame.BirdGame;

import org.json.JSONObject;

import garteto.api.ResponseCallback;
import garteto.ui.MessageDialogBuilder;

class GplusLoginCallback implements ResponseCallback {
    final GplusLoginListener parent;
    private final MessageDialogBuilder dialog;

    GplusLoginCallback(GplusLoginListener gplusLoginListener, MessageDialogBuilder messageDialogBuilder) {
        super();
        this.parent = gplusLoginListener;
        this.dialog = messageDialogBuilder;
    }

    public void onFailure(String response, Exception error) {
    }

    public void onSuccess(JSONObject response) {
        this.dialog.dismiss();
        BirdGame.getInstance().restart();
    }
}
