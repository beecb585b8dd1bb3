/*
 * Shows the saved-account string as a toast on the activity reached through the
 * RestoreUserRunnable's owner. RestoreUserRunnable posts it when the action is "add" or "done".
 */
package com.calnoria.android.game.robogame.activity;

import com.calnoria.bobots.R;

import garteto.util.Toaster;

class ShowSuccessToastRunnable implements Runnable {
    final RestoreUserRunnable parent;

    ShowSuccessToastRunnable(RestoreUserRunnable restoreUserRunnable) {
        super();
        this.parent = restoreUserRunnable;
    }

    public void run() {
        Toaster.show(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.saved_account), 0);
    }
}
