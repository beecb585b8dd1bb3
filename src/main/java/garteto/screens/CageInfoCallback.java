/*
 * Handles the cage-info response. It loads the cage list into the player and stores the requested
 * cage in GameScreen's levelTask, or the first listed cage when no id was given. It then queues
 * that task.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.api.CageCallback;
import garteto.birdgame.Player;

import org.json.JSONException;
import org.json.JSONObject;

class CageInfoCallback extends CageCallback {
    final GameScreen owner;
    private final Player cage;
    private final String cageId;
    
    CageInfoCallback(final GameScreen owner, final Player cage, final String cageId) {
        super();
        this.owner = owner;
        this.cage = cage;
        this.cageId = cageId;
    }
    
    @Override
	public void onSuccess(final JSONObject data) throws JSONException {
        AppLogger.log("API.getCageInfo");
        cage.loadCages(data);
        if (cageId == null) {
            // With a null cageId the first listed cage is chosen, so the list must hold at least
            // one entry.
            owner.levelTask.cage = cage.findCage(cage.cageList.get(0).id);
        }
        else {
            owner.levelTask.cage = cage.findCage(cageId);
        }
        BirdGame.getInstance().queueRunnable(this.owner.levelTask);
    }
}
