/*
 * Shows the name-taken toast for the NameInputDialog button path, with the text from the dialog's
 * context and the toast on the main activity's application context.
 */
package garteto.ui;

import android.widget.Toast;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.util.Toaster;

class NameDialogTakenToast implements Runnable {

    final NameDialogCheckCallback callback;

    NameDialogTakenToast(NameDialogCheckCallback nameDialogCheckCallback) {
        callback = nameDialogCheckCallback;
    }

    @Override
    public void run() {
        Toaster.show(BirdGame.getInstance().mainActivity.getApplicationContext(),
                callback.callback.context.getString(R.string.name_dialog_edit_taken), Toast.LENGTH_SHORT);
    }
}
