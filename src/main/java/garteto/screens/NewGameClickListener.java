/*
 * New Game button of the restore dialog: reaches LoadingScreen through the dialog runnable's
 * StatusCallback and calls skipRestore.
 */
package garteto.screens;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {
    final ShowRestoreDialogRunnable dialogRunnable;
    
    NewGameClickListener(final ShowRestoreDialogRunnable dialogRunnable) {
        super();
        this.dialogRunnable = dialogRunnable;
    }
    
    @Override
    public void onClick(final View view) {
        dialogRunnable.callback.dialogRunnable.skipRestore();
    }
}
