/*
 * Shows a new ErrorDialog over the main activity; like any Android dialog, it has to be shown from
 * the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.ui.ErrorDialog;

class ShowErrorDialogRunnable implements Runnable {
    final GameScreen owner;
    
    ShowErrorDialogRunnable(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    @Override
    public void run() {
        new ErrorDialog(BirdGame.getInstance().mainActivity).show();
    }
}
