/*
 * Lazily created singleton holding shop items keyed by id in a SparseArray, first read from
 * AppConstants. mergeItems rebuilds that array from a server list: a stored item with a matching
 * id is updated and kept, otherwise the new item is used, and each result is saved. requestSale
 * zeroes the bundle's items and sends the bundle request whose reply ItemResponseHandler handles.
 * finishSync clears the roulette-synced flag and saves all items only after a merge has run.
 */
package garteto.game;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.ItemBundle;
import garteto.birdgame.ItemRef;
import garteto.birdgame.ShopItem;
import garteto.database.AppConstants;
import garteto.api.Analytics;
import garteto.util.GameMode;

public class ItemStore {
	private static ItemStore instance;
	public boolean loaded = false;
	public boolean dirty = false;
	private SparseArray items = null;

	public boolean locked = false;

	public int version = 0;

	/**
	 * A null result or a JSONException leaves an empty array.
	 */
	private ItemStore() {
		try {
			items = AppConstants.getInstance().loadItems();

			if (items == null) {
				items = new SparseArray();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			items = new SparseArray();
		}
	}

	/**
	 * The first call builds the store, which loads items from AppConstants.
	 */
	public static ItemStore getInstance() {
		if (instance == null) {
			instance = new ItemStore();
		}
		return instance;
	}

	public void mergeItems(JSONArray itemArray) {
		try {
			// Set before parsing, so finishSync saves items even when this merge fails partway.
			loaded = true;

			// The old array is replaced before the loop, so a failure partway leaves only the
			// items merged so far.
			items = new SparseArray(itemArray.length());
			// Stored items are read again from AppConstants rather than taken from the current
			// array.
			SparseArray oldItems = AppConstants.getInstance().loadItems();

			boolean found = false;

			for (int i = 0; i < itemArray.length(); i++) {
				ShopItem newItem = new ShopItem(itemArray.getJSONObject(i));

				found = false;
				if (oldItems != null && oldItems.size() > 0) {
					// Linear scan per new item: n new and m stored items cost up to n times m
					// comparisons. A repeated id in the new list updates the same stored item
					// again.
					for (int j = 0; j < oldItems.size(); j++) {
						ShopItem oldItem = (ShopItem) oldItems.get(oldItems.keyAt(j));

						if (oldItem.id == newItem.id) {
							oldItem.updateFrom(newItem);
							AppConstants.getInstance().saveItem(oldItem);
							items.put(newItem.id, oldItem);
							found = true;
							break;
						}
					}
				}

				if (!found) {
					AppConstants.getInstance().saveItem(newItem);
					items.put(newItem.id, newItem);
				}
			}
			
			// Reached only when every entry merged without an exception.
			Preferences.getInstance().setRouletteGoodsSynched(true);
		} catch (Exception e) {
			e.printStackTrace();
			BirdGame.getInstance().activity.runOnUiThread(new ItemStoreErrorToast(this));
		}
	}

	public SparseArray getItems() {
		return items;
	}

	public void resetItem(ShopItem item) {
		try {
			item.quantity = 0;
			AppConstants.getInstance().saveItem(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestSale(ItemBundle bundle) {
		for (int i = 0; i < bundle.items.size(); i++) {
			ItemRef ref = (ItemRef) bundle.items.get(i);
			// An id missing from the array gives null; resetItem then throws inside its own try,
			// so that entry is logged and skipped.
			ShopItem item = (ShopItem) items.get(ref.itemId);
			resetItem(item);
		}

		// Shown here and hidden by ItemResponseHandler when the reply or failure arrives.
		BirdGame.getInstance().mainActivity.showProgress("");
		Analytics.request(bundle.id + "", bundle.type, "dir:1,x:55,y:189", true, GameMode.modeType, GameMode.modeId, 0,
				new ItemResponseHandler(this, bundle));
	}

	public void finishSync() {
		Preferences.getInstance().setRouletteGoodsSynched(false);
		// Items are saved only if mergeItems has run since the store was created.
		if (loaded == true) {
			AppConstants.getInstance().saveItems();
		}
	}
}
