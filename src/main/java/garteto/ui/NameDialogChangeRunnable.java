/*
 * Applies a name the server accepted from NameInputDialog's button: it becomes the player's first
 * name, a success toast is shown, and the dialog keeps it as lastName.
 */
package garteto.ui;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.game.GameContext;
import garteto.util.Toaster;

class NameDialogChangeRunnable implements Runnable {

    final NameDialogCheckCallback callback;

    private final String response;

    NameDialogChangeRunnable(NameDialogCheckCallback nameDialogCheckCallback, String response) {
        callback = nameDialogCheckCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // name changes
        GameContext.getInstance().player.firstName = response;

        // The message text comes from the dialog's context, while the toast uses the main
        // activity's application context.
        Toaster.show(BirdGame.getInstance().mainActivity.getApplicationContext(),
                callback.callback.context.getString(R.string.name_dialog_edit_ok), Toast.LENGTH_SHORT);
        callback.callback.lastName = response;
    }
}
