package garteto.ui;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.game.ItemStore;
import garteto.api.CageCallback;

/**
 * After items load, merges them into ItemStore and builds the dialog layout.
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
        callback.buildLayout();

    }

    /**
     * On failure no layout is built, so the dialog stays empty.
     */
    @Override
    public void onFailure(String error, Exception exception) {

    }
}
