/*
 * Receives the result of the second login that LoadingScreen.render sends. Success queues the
 * status-text update, sets mode 1, clears the screen's requesting flag so render can move on,
 * loads the inventory, and calls AdManager.getInstance. Failure shows the server message on the UI
 * thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.ResponseCallback;
import garteto.game.AdManager;
import garteto.game.Inventory;
import garteto.util.GameMode;

import org.json.JSONObject;

class LoadingCallback implements ResponseCallback {
	
	final LoadingScreen screen;
	
    LoadingCallback(final LoadingScreen outer) {
		super();
		this.screen = outer;
	}
    
    @Override
    public void onSuccess(final JSONObject jsonObject) {
        BirdGame.getInstance().queueRunnable(new LoadErrorTextRunnable(this));
        GameMode.mode = 1;
        this.screen.requesting = false;
        Inventory.load();
        AdManager.getInstance();
    }
    
    @Override
    public void onFailure(final String errorMessage, final Exception e) {
        BirdGame.getInstance().runOnUiThread(new ShowErrorRunnable(this, errorMessage));
    }
}
