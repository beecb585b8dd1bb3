/*
 * Closes the activity's dialog 5, then asks Analytics to delete the cage whose id dialogArgs holds
 * under "user.cage.id". No callback is passed, so the result is not handled here.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

import garteto.api.Analytics;

class CageDeleteClickListener implements View.OnClickListener {
    final MainActivity activity;

    CageDeleteClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View arg) {

        this.activity.dismissDialog(5);
        String id = this.activity.dialogArgs.getString("user.cage.id");
        Analytics.deleteCage(id, null);
    }
}
