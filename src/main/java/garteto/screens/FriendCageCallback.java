/*
 * On success, selects the session cage that matches cageId, stores it in GameScreen's birdTask,
 * loads the response into it, and queues birdTask.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.CageCallback;
import garteto.game.GameContext;

import org.json.JSONException;
import org.json.JSONObject;

class FriendCageCallback extends CageCallback {
    final GameScreen owner;
    private final String cageId;
    
    FriendCageCallback(final GameScreen owner, final String cageId) {
        super();
        this.owner = owner;
        this.cageId = cageId;
    }
    
    @Override
	public void onSuccess(final JSONObject data) throws JSONException {
        owner.birdTask.cage = GameContext.getInstance().session.selectCage(this.cageId);
        // The JSON fills the selected cage before the task is queued, so birdTask sees the loaded
        // data when it runs.
        owner.birdTask.cage.load(data);
        BirdGame.getInstance().queueRunnable(this.owner.birdTask);
    }
}
