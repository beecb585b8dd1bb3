/*
 * Handles the cage URL load that LoadingScreen.render starts. On success it makes sure item data
 * is loaded, then sets restoreDone so render switches to screen 2, and sets mode 1.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.ResponseCallback;
import garteto.util.GameMode;

import org.json.JSONObject;

class UserCheckCallback implements ResponseCallback {
	
	final LoadingScreen screen;
	
    UserCheckCallback(final LoadingScreen outer) {
		super();
		this.screen = outer;
	}
    
    public void onSuccess(final JSONObject jsonObject) {
        // Existing item data is kept, and loading is tried only when none is present; a null
        // result shows an error and leaves restoreDone false, so the screen does not switch.
        if (BirdGame.getInstance().itemsData == null) {
            BirdGame.getInstance().itemsData = BirdGame.getInstance().loadItemsData();
        }
        if (BirdGame.getInstance().itemsData != null) {
            this.screen.restoreDone = true;
            GameMode.mode = 1;
        }
        else {
            BirdGame.getInstance().showErrorOnUi(3, null, true);
        }
    }
    
    public void onFailure(final String errorMessage, final Exception e) {
        BirdGame.getInstance().runOnUiThread(new ShowUserErrorRunnable(this, errorMessage));
    }
}
