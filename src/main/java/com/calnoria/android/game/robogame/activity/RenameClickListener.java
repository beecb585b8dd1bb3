/*
 * Rename button handler. It reads the bird id from the activity's dialogArgs, finds that bird's
 * actor on the stage and takes the new name from the dialog's txt_rename field. It then sends the
 * name with a RenameCallback that applies it to the actor on success.
 */
package com.calnoria.android.game.robogame.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.calnoria.bobots.R;

import garteto.actors.BotActor;
import garteto.api.Analytics;
import garteto.game2.GameStage;

class RenameClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    RenameClickListener(MainActivity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View arg) {

        String birdId = this.activity.dialogArgs.getString("user.bird.id");

        BotActor pet = GameStage.instance.findBirdById(birdId);


        // The name is read before the dialog is closed below and sent exactly as typed; an empty
        // field sends an empty string.
        String name = ((EditText) this.dialog.findViewById(R.id.txt_rename)).getText().toString();
        Analytics.renameBird(birdId, name, new RenameCallback(this, pet, name));


        // Dialog 3 closes at once, without waiting for the server's answer.
        this.activity.dismissDialog(3);
    }
}
