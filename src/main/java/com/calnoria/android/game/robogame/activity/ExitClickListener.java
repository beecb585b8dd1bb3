/*
 * Closes the activity's dialog 6 first and then finishes the activity, so the dialog is gone
 * before the activity ends.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View arg) {
        this.activity.dismissDialog(6);

        this.activity.finish();
    }
}
