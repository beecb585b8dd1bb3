package com.calnoria.android.game.robogame.activity;

import com.calnoria.android.game.robogame.BirdGame;

import org.json.JSONObject;

import garteto.api.ResponseCallback;
import garteto.birdgame.ThemeData;
import garteto.game.GameContext;
import garteto.game2.GameStage;

/**
 * Server answer to a theme whose image is cached: hides the spinner, closes the shop and, on the
 * game thread, shows the theme as the cage's background. A failure only hides the spinner.
 */
class ThemeLoadedCallback implements ResponseCallback, Runnable {
	final ShopDialog shop;
	final ThemeData theme;
	boolean fromEmbed;

	ThemeLoadedCallback(ShopDialog shop, ThemeData theme) {
		this.shop = shop;
		this.theme = theme;
	}

	public void onSuccess(JSONObject response) {
		fromEmbed = response.optInt("from_embed", 0) != 0;
		BirdGame.getInstance().queueRunnable(this);
		shop.hideProgress();
		shop.dismissSelf();
	}

	public void onFailure(String message, Exception error) {
		shop.hideProgress();
	}

	public void run() {
		GameStage.instance.setThemeTexture("backgrounds/" + theme.getId() + ".png", fromEmbed, GameStage.instance.currentCage.themeId, theme.getId());
		GameContext.getInstance().userInfo.themeId = theme.getId();
		GameStage.instance.currentCage.themeId = theme.getId();
	}
}
