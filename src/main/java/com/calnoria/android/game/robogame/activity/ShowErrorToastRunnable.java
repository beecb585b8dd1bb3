/*
 * Shows the sign-in error string as a toast on the activity reached through the
 * RestoreUserRunnable's owner. RestoreUserRunnable posts it when the action is not "replace",
 * "add" or "done".
 */
package com.calnoria.android.game.robogame.activity;

import com.calnoria.bobots.R;

import garteto.util.Toaster;

class ShowErrorToastRunnable implements Runnable {
    final RestoreUserRunnable parent;

    ShowErrorToastRunnable(RestoreUserRunnable restoreUserRunnable) {
        super();
        this.parent = restoreUserRunnable;
    }

    public void run() {
         Toaster.show(this.parent.owner.activity, this.parent.owner.activity.getString(R.string.sign_in_error), 0);
    }
}
