/*
 * Submits the typed name when the keyboard's Done action fires, showing progress and sending it
 * with NameEditorCheckCallback.
 */
package garteto.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.api.Analytics;

class NameInputListener implements OnEditorActionListener {

    final NameInputDialog callback;

    NameInputListener(NameInputDialog dialog) {
        callback = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            BirdGame.getInstance().mainActivity.showProgress("");

            Analytics.changeName(callback.nameField.getText().toString(), new NameEditorCheckCallback(this));
        }
        // Returning false leaves the event unconsumed, so the system's default Done handling still
        // runs.
        return false;
    }

}
