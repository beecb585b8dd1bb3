package garteto.screens;

import garteto.game.Preferences;
import garteto.ui.NameSelectionListener;

/**
 * Remembers that the player has chosen a name, so the name dialog is not offered again.
 */
class NameChosenListener implements NameSelectionListener {

    @Override
    public void onSelected(String name) {
        Preferences.getInstance().setHasName(true);
    }

    @Override
    public void onError(String response) {
    }
}
