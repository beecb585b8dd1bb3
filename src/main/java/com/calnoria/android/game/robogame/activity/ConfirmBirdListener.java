/*
 * Closes the activity's dialog 3, then reads the bird id stored under "user.bird.id" in the
 * activity's dialogArgs and looks up that bird's actor on the game stage.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

import garteto.actors.SpeechActor;
import garteto.game2.GameStage;

class ConfirmBirdListener implements View.OnClickListener {
    final MainActivity activity;

    ConfirmBirdListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View arg) {


        this.activity.dismissDialog(3);

        String birdId = this.activity.dialogArgs.getString("user.bird.id");
        // The cast expects the found actor to be a SpeechActor; any other actor type throws
        // ClassCastException.
        SpeechActor bird = (SpeechActor) GameStage.instance.findBirdById(birdId);



    }
}
