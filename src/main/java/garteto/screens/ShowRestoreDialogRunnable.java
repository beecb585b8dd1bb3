/*
 * Builds and shows the restore-or-new-game dialog on the UI thread after the first login returns a
 * status other than "0", and stores it in LoadingScreen.restoreDialog. Restore passes the login
 * response to applyUserData; New Game and cancelling both lead to skipRestore.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.ui.MessageDialogBuilder;

import org.json.JSONObject;

class ShowRestoreDialogRunnable implements Runnable {
    final StatusCallback callback;
    private final JSONObject response;
    
    ShowRestoreDialogRunnable(final StatusCallback statusCallback, final JSONObject response) {
        super();
        this.callback = statusCallback;
        this.response = response;
    }
    
    @Override
    public void run() {
        // The dialog is stored before its buttons exist, so applyUserData and skipRestore can
        // always dismiss it.
        callback.dialogRunnable.restoreDialog = new MessageDialogBuilder(BirdGame.getInstance().mainActivity);
        callback.dialogRunnable.restoreDialog.setMessage(BirdGame.getInstance().mainActivity.getResources().getString(2131231509));
        // Two views of the dialog get a background and 15 by 8 padding, looked up by resource id.
        callback.dialogRunnable.restoreDialog.findViewById(2131165210).setBackgroundResource(2130837790);
        callback.dialogRunnable.restoreDialog.findViewById(2131165210).setPadding(15, 8, 15, 8);
        callback.dialogRunnable.restoreDialog.findViewById(2131165211).setPadding(15, 8, 15, 8);
        // The neutral button gets only a label here and no listener.
        callback.dialogRunnable.restoreDialog.setPositiveButton("Restore Game", new RestoreClickListener(this, response)).setNegativeButton("New Game", new NewGameClickListener(this)).setNeutralButton(BirdGame.getInstance().mainActivity.getResources().getString(2131231436)).show();
        callback.dialogRunnable.restoreDialog.setOnCancelListener(new RestoreCancelListener(this));
    }
}
