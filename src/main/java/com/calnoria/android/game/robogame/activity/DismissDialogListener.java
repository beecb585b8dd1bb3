/*
 * Closes the activity's dialog 17 on click. Any exception from dismissDialog is caught and
 * ignored, such as the one Android throws for an id that was never shown.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v1) {
        try {
            activity.dismissDialog(17);
        }
        catch(Exception error) {
        }
    }
}
