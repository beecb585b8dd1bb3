package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.Bird;
import garteto.cache.FileCache;
import garteto.screens.GameScreen;

import org.json.JSONObject;

/**
 * Runs on its own thread when the bought bird's art is not loaded yet: saves the reply's resources
 * to the cache, then registers the bird and closes both purchase dialogs as the loaded case does.
 */
class LoadBirdRunnable implements Runnable {
	final BuyBirdResponse response;
	private final JSONObject json;
	private final BreedDialog dialog;
	private final Bird bird;
	private final GameScreen screen;

	LoadBirdRunnable(BuyBirdResponse response, JSONObject json, BreedDialog dialog, Bird bird, GameScreen screen) {
		this.response = response;
		this.json = json;
		this.dialog = dialog;
		this.bird = bird;
		this.screen = screen;
	}

	@Override
	public void run() {
		try {
			FileCache.saveResources(json.getJSONObject("resources"));
			BirdGame.getInstance().queueRunnable(new RegisterBirdRunnable(response, screen, bird));
			BirdGame.getInstance().mainActivity.refreshScreen();
			response.owner.backgroundDialog.dismissDialog(dialog);
			response.owner.backgroundDialog.dismissDialog(response.owner.backgroundDialog);
		} catch (Exception e) {
			e.printStackTrace();
			BirdGame.getInstance().runOnUiThread(new BuyFailedRunnable(response));
		}
	}
}
