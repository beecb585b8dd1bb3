/*
 * On a successful update response, reloads the cage that GameScreen's levelTask already holds from
 * the JSON and queues levelTask to run again.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.CageCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CageUpdateCallback extends CageCallback {
    final GameScreen owner;
    
    CageUpdateCallback(final GameScreen owner) {
        super();
        this.owner = owner;
    }
    
    public void onSuccess(final JSONObject jsonObject) throws JSONException {
        // levelTask.cage must already be set, because this callback only reloads it.
        owner.levelTask.cage.load(jsonObject);
        BirdGame.getInstance().queueRunnable(this.owner.levelTask);
    }
}
