/*
 * Treats cancelling the restore dialog like pressing New Game, calling skipRestore so the loading
 * screen still sends its second login.
 */
package garteto.screens;

import android.content.DialogInterface;

class RestoreCancelListener implements DialogInterface.OnCancelListener {
    final ShowRestoreDialogRunnable dialogRunnable;
    
    RestoreCancelListener(final ShowRestoreDialogRunnable dialogRunnable) {
        super();
        this.dialogRunnable = dialogRunnable;
    }
    
    @Override
	public void onCancel(final DialogInterface dialogInterface) {
        dialogRunnable.callback.dialogRunnable.skipRestore();
    }
}
