/*
 * Applies a name the server accepted after the keyboard's Done action: it becomes the player's
 * first name, a success toast is shown, and the dialog stores it as lastName.
 */
package garteto.ui;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.game.GameContext;
import garteto.util.Toaster;

class NameEditorChangeRunnable implements Runnable {
    final NameEditorCheckCallback callback;
    private final String response;

    NameEditorChangeRunnable(NameEditorCheckCallback nameEditorCheckCallback, String response) {
        callback = nameEditorCheckCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // name changes
        GameContext.getInstance().player.firstName = response;

        // callback.callback.callback walks from NameEditorCheckCallback through NameInputListener
        // to NameInputDialog.
        Toaster.show(BirdGame.getInstance().mainActivity.getApplicationContext(),
                callback.callback.callback.context.getString(R.string.name_dialog_edit_ok), Toast.LENGTH_SHORT);
        callback.callback.callback.lastName = response;
    }
}
