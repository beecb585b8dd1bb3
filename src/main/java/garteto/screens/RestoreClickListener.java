/*
 * Restore Game button of the restore dialog. It passes the first login's response, kept from
 * ShowRestoreDialogRunnable, to LoadingScreen.applyUserData, which stores the user ids and
 * dismisses the dialog.
 */
package garteto.screens;

import android.view.View;

import org.json.JSONObject;

class RestoreClickListener implements View.OnClickListener {
    final ShowRestoreDialogRunnable dialogRunnable;
    private final JSONObject response;
    
    RestoreClickListener(final ShowRestoreDialogRunnable dialogRunnable, final JSONObject response) {
        super();
        this.dialogRunnable = dialogRunnable;
        this.response = response;
    }
    
    public void onClick(final View view) {
        dialogRunnable.callback.dialogRunnable.applyUserData(this.response);
    }
}
