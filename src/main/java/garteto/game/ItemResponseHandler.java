/*
 * Handles the server reply to a bundle request sent by ItemStore.requestSale and picks its path by
 * bundle.type. For an item it records the item, updates CageLoader goals, and then either reuses
 * recorded atlas info or saves the resources and queues an atlas load. For a bird it may flag the
 * bird special and updates goals, then either downloads the art on a new thread or queues the bird
 * directly. Its paths hide the progress indicator that requestSale showed, and errors show a toast
 * on the UI thread.
 */
package garteto.game;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.birdgame.AtlasInfo;
import garteto.birdgame.Bird;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.ItemBundle;
import garteto.cache.FileCache;
import garteto.game2.GameStage;
import garteto.api.ResponseCallback;
import garteto.screens.GameScreen;

class ItemResponseHandler implements ResponseCallback {
	private final ItemBundle bundle;
	final ItemStore store;

	ItemResponseHandler(ItemStore store, ItemBundle bundle) {
		this.store = store;
		this.bundle = bundle;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The type is compared ignoring case, so "Item" and "ITEM" take this branch too.
		if (bundle.type.equalsIgnoreCase("item")) {

			try {
				CageSpriteInfo item = new CageSpriteInfo(response.getJSONObject("item"));
				// itemId must be an integer string. A NumberFormatException is not caught by the
				// JSONException handler below.
				int extra = Integer.parseInt(item.itemId);
				// The same parsed id is passed as extra to event types 2 and 4; type 12 gets only
				// the id.
				CageLoader.getInstance().update(2, item.itemId, extra);
				CageLoader.getInstance().update(12, item.itemId);
				CageLoader.getInstance().update(4, item.itemId, extra);
				
				// Added to GameContext's items before any atlas work, whichever branch follows.
				GameContext.getInstance().getData().items.add(item);

				// Atlas info already recorded under this id skips saving and parsing the
				// resources.
				if (GameContext.getInstance().getData().atlasInfos.containsKey(item.itemId)) {
					BirdGame.getInstance().queueRunnable(new ItemLoadedTask(this, item));
					BirdGame.getInstance().mainActivity.hideProgress();
				} else {
					try {
						AtlasInfo info = new AtlasInfo();

						JSONObject resource = response.getJSONObject("resources");
						resource = resource.getJSONObject("item");

						// A missing from_embed counts as 0, and any value other than 1 means the
						// pack was downloaded, so its resources are saved to the cache.
						int embedded = resource.optInt("from_embed", 0);

						info.fromEmbed = embedded == 1 ? true : false;

						if (!info.fromEmbed) {
							FileCache.saveResources(response.getJSONObject("resources"));
						}

						info.packId = item.itemId;

						JSONArray images = resource.getJSONArray("images");
						String imgPath = images.getString(0);
						// Folder is the first image path up to its last slash: "a/b/c.png" gives
						// "a/b". A path with no slash makes substring throw, which leads to the
						// download error toast.
						info.folder = imgPath.substring(0, imgPath.lastIndexOf("/"));
						// Recorded before the load task runs, so a later reply for the same item
						// takes the ItemLoadedTask path.
						GameContext.getInstance().getData().atlasInfos.put(item.itemId, info);
						BirdGame.getInstance().queueRunnable(new ItemAtlasLoadTask(this, info, item));
						BirdGame.getInstance().mainActivity.hideProgress();
					} catch (Exception e) {
						e.printStackTrace();
						BirdGame.getInstance().mainActivity.hideProgress();
						BirdGame.getInstance().runOnUiThread(new ItemDownloadErrorToast(this));
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
				BirdGame.getInstance().mainActivity.hideProgress();
				BirdGame.getInstance().runOnUiThread(new ItemParseErrorToast(this));
			}

		} else if (bundle.type.equalsIgnoreCase("bird")) {
			try {
				GameScreen gameScreen = GameScreen.instance;
				Bird bird = new Bird(response.getJSONObject("parrot"));
				
				// The special flag is set before goals are updated and the bird is added, so both
				// branches below carry it.
				if(GameStage.instance.currentCage.themeId.equals("28")) {
					if(	bird.typeId.equals("53") || 
						bird.typeId.equals("73") || 
						bird.typeId.equals("99")) {
						bird.special = true;
					}
				}
				
				// typeId must be an integer string, or the reply is taken as unreadable below.
				CageLoader.getInstance().update(10, bird.id, Integer.parseInt(bird.typeId));				
				CageLoader.getInstance().update(1, bird.id, Integer.parseInt(bird.typeId));
				CageLoader.getInstance().update(29, bird.id, Integer.parseInt(bird.typeId));
				
				// A download starts only when no atlas is stored for the bird's colors and the
				// bird is not embedded. BirdDownloadTask hides progress itself, so this branch
				// does not.
				if (!gameScreen.birdAtlases.containsKey(bird.colors) && !bird.fromEmbed) {
					Thread downloadTask = new Thread(new BirdDownloadTask(this, response, bird, gameScreen));
					downloadTask.start();
				} else {
					AppLogger.log("adding bird:");
					BirdGame.getInstance().queueRunnable(new BirdAddTask(this, gameScreen, bird));
					BirdGame.getInstance().mainActivity.hideProgress();
				}
			} catch (Exception e) {
				e.printStackTrace();
				BirdGame.getInstance().mainActivity.hideProgress();
				BirdGame.getInstance().runOnUiThread(new ItemParseErrorToast(this));
			}

		} else {
			// Any other bundle type is ignored apart from hiding progress.
			BirdGame.getInstance().mainActivity.hideProgress();
		}
	}

	@Override
	public void onFailure(String response, Exception e) {
		AppLogger.log("error in response get item e:" + e + " response: " + response);
		BirdGame.getInstance().mainActivity.hideProgress();
		BirdGame.getInstance().runOnUiThread(new ItemRequestErrorToast(this));
	}
}
