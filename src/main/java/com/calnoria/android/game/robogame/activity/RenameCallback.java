/*
 * Handles the response to a rename request. On success it copies the requested name into the
 * actor's botData. On failure it only logs the response text and the exception.
 */
package com.calnoria.android.game.robogame.activity;

import com.taldetor.android.AppLogger;

import org.json.JSONObject;

import garteto.actors.BotActor;
import garteto.actors.SpeechActor;
import garteto.api.ResponseCallback;

class RenameCallback implements ResponseCallback {
    final RenameClickListener parent;
    private final BotActor pet;
    private final String newName;

    /**
     * The actor and name are captured when the request is sent, so a success applies the name
     * typed then, even after the dialog has closed.
     */
    RenameCallback(RenameClickListener renameClickListener, BotActor pet, String name) {
        super();
        this.parent = renameClickListener;
        this.pet = pet;
        this.newName = name;
    }

    public void onSuccess(JSONObject response) {
        pet.botData.name = newName;
        if(pet instanceof SpeechActor) {
        }
    }

    public void onFailure(String response, Exception e) {

        AppLogger.log("error rename , response: " + response + " e: " + e);

    }
}
