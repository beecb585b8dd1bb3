package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.GameContext;

/**
 * Shows the welcome dialog only when the session settings ask for the intro. Any exception,
 * including a missing context or session, is ignored.
 */
class ShowDialogIfAllowedRunnable implements Runnable {
    final GameScreen owner;
    
    ShowDialogIfAllowedRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
	public void run() {
        try {
            if (GameContext.getInstance().session.settings.showIntro) {
                BirdGame.getInstance().mainActivity.showWelcomeDialog();
            }
        }
        catch (Exception ex) {}
    }
}
