/*
 * Shows the name-taken toast for the Done-key path, taking the text from NameInputDialog's context
 * while the toast itself uses the main activity's application context.
 */
package garteto.ui;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.util.Toaster;

class NameEditorTakenToast implements Runnable {

    final NameEditorCheckCallback callback;

    NameEditorTakenToast(NameEditorCheckCallback nameEditorCheckCallback) {
        callback = nameEditorCheckCallback;
    }

    @Override
    public void run() {
        Toaster.show(BirdGame.getInstance().mainActivity.getApplicationContext(),
                callback.callback.callback.context.getString(R.string.name_dialog_edit_taken), Toast.LENGTH_SHORT);
    }

}
