/*
 * Click handler for the restore dialog button labelled with the current level. It connects the
 * activity's stored user id under the "gplus" provider and hands the same dialog to
 * GplusLoginCallback, which closes it on success.
 */
package com.calnoria.android.game.robogame.activity;

import android.view.View;

import garteto.api.Analytics;
import garteto.ui.MessageDialogBuilder;

class GplusLoginListener implements View.OnClickListener {
    final RestoreUserRunnable parent;
    private final MessageDialogBuilder dialog;

    GplusLoginListener(RestoreUserRunnable restoreUserRunnable, MessageDialogBuilder messageDialogBuilder) {
        super();
        this.parent = restoreUserRunnable;
        this.dialog = messageDialogBuilder;
    }

    public void onClick(View v1) {
        Analytics.connectAccount(this.parent.owner.activity.googleUserId, "gplus", new GplusLoginCallback(this, this.dialog));
    }
}
