package garteto.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.ItemStore;
import garteto.api.CageCallback;

/**
 * After items load, merges them into ItemStore, ends the progress and builds the dialog layout.
 */
class FreeSpinLoadCallback extends CageCallback {

    final FreeSpinDialog callback;

    FreeSpinLoadCallback(FreeSpinDialog freeSpinDialog) {
        callback = freeSpinDialog;
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        ItemStore.getInstance().mergeItems(response.getJSONArray("values"));
        // mergeItems replaces the store's array, so the dialog takes the new one.
        callback.inventory = ItemStore.getInstance().getItems();
        BirdGame.getInstance().mainActivity.hideProgress();
        callback.buildLayout();

    }

    /**
     * On failure the progress ends and no layout is built, so the dialog stays empty.
     */
    @Override
    public void onFailure(String error, Exception exception) {
        BirdGame.getInstance().mainActivity.hideProgress();
    }
}
