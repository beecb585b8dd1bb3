package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.api.ResponseCallback;
import garteto.birdgame.Bird;
import garteto.cache.FileCache;
import garteto.game.GameContext;
import garteto.model.BreedLogEntry;
import garteto.screens.GameScreen;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's answer to a breeding: the egg joins the cage as a bought bird does (its
 * files saved first when the art is not loaded yet), and the breed goes into the player's log.
 */
public class BreedResponse implements ResponseCallback {

    @Override
    public void onSuccess(JSONObject json) throws JSONException {
        Bird egg = new Bird(json.getJSONObject("parrot"));
        try {
            if (!GameScreen.instance.birdAtlases.containsKey(egg.colors) && !egg.fromEmbed) {
                FileCache.saveResources(json.getJSONObject("resources"));
            }
        } catch (IOException e) {
            onFailure(e.toString(), e);
            return;
        }
        GameContext.getInstance().getPlayer().breeds.add(new BreedLogEntry(json.getJSONObject("breed")));
        BirdGame.getInstance().queueRunnable(new RegisterBirdRunnable(null, GameScreen.instance, egg));
    }

    @Override
    public void onFailure(String message, Exception e) {
        AppLogger.log("on error breed response: " + message + " e: " + e);
    }
}
