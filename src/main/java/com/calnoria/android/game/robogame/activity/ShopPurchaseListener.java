package com.calnoria.android.game.robogame.activity;

import android.view.View;

import com.taldetor.android.AppLogger;

import org.json.JSONObject;

import garteto.api.Analytics;
import garteto.api.ResponseCallback;
import garteto.birdgame.ItemData;
import garteto.birdgame.ThemeData;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.screens.GameScreen;
import garteto.util.GameMode;
import garteto.util.Toaster;

/**
 * Closes a shop dialog and buys the selected card. With too few coins or gems the coin or gem
 * pack dialog opens instead; a gem price is confirmed first unless this is the confirmation (the
 * warning reads it from the player's progress, by the card's kind).
 * A bought background is owned and applied; anything else joins the player's items and, through
 * the server's item request, the current cage.
 */
class ShopPurchaseListener extends ShopDialogCloseListener implements ResponseCallback {
	private final boolean confirmed;

	ShopPurchaseListener(ShopDialog shop, int dialogId, boolean confirmed) {
		super(shop, dialogId);
		this.confirmed = confirmed;
	}

	public void onClick(View v) {
		super.onClick(v);
		ItemData item = (ItemData) shop.flingAdapter.getSelectedItem().getData();
		int coins = item.getCoinPrice();
		int gems = item.getGemPrice();
		UserInfo profile = GameContext.getInstance().userInfo;
		if (profile.coins < coins) {
			shop.showDialog(ShopDialog.D_BUY_COIN);
		} else if (profile.feathers < gems) {
			shop.showDialog(ShopDialog.D_BUY_GEM);
		} else if (gems > 0 && !confirmed) {
			if (!(item instanceof ThemeData))
				profile.progress.itemCount = gems;
			else if (item.getCategory().equalsIgnoreCase(ShopDialog.CategoryType.BACKGROUND_CATEGORY))
				profile.progress.backgroundCount = gems;
			else
				profile.progress.themeCount = gems;
			shop.showDialog(ShopDialog.D_BUY_WARNING);
		} else {
			profile.coins -= coins;
			profile.feathers -= gems;
			GameContext.getInstance().save();
			if (item.getCategory().equalsIgnoreCase(ShopDialog.CategoryType.BACKGROUND_CATEGORY)) {
				((ThemeData) item).setOwned();
				shop.showProgress();
				shop.applySelectedTheme(true);
			} else {
				profile.items.add(item);
				Analytics.request(item.getId(), "dir:1,x:55,y:189", true, GameMode.language, this);
				shop.showDialog(ShopDialog.D_PURCHASED);
			}
			GameContext.getInstance().reloadUser();
		}
	}

	/** The server put the bought item into the current cage: it joins the cage on show. */
	public void onSuccess(JSONObject response) {
		GameScreen.instance.onItemReceived(response);
	}

	/** As for any item request: logged, and the player is told the server could not be reached. */
	public void onFailure(String message, Exception error) {
		AppLogger.log("error in response get item e:" + error + " response: " + message);
		shop.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Toaster.make(shop.getActivity(), 0).show();
			}
		});
	}
}
