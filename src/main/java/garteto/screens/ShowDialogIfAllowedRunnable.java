/*
 * Shows start-up dialogs: a name input dialog when no name has been stored, then the welcome
 * dialog when the session settings ask for an intro.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.ui.NameInputDialog;

class ShowDialogIfAllowedRunnable implements Runnable {
    final GameScreen owner;
    
    ShowDialogIfAllowedRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        // A player who never chose a name is asked for one first.
        if (!Preferences.getInstance().hasName()) {
            NameInputDialog dialog = new NameInputDialog(BirdGame.getInstance().mainActivity, R.style.Theme_Dialog);
            dialog.setListener(new NameChosenListener());
            dialog.show();
        }
        // An exception from reading the session settings or showing the welcome dialog is ignored,
        // which leaves the name dialog shown above unaffected.
        try {
            if (GameContext.getInstance().session.settings.showIntro) {
                BirdGame.getInstance().mainActivity.showWelcomeDialog();
            }
        }
        catch (Exception ex) {}
    }
}
