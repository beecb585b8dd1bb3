package com.calnoria.android.game.robogame.activity;

import org.json.JSONObject;

import garteto.birdgame.ThemeData;
import garteto.cache.FileCache;
import garteto.util.GameMode;

/**
 * Server answer to a theme whose image is not cached: downloads the image (unless the theme is
 * embedded), then goes on as ThemeLoadedCallback.
 */
class ThemeDownloadCallback extends ThemeLoadedCallback {
	private final String assetPath;

	ThemeDownloadCallback(ShopDialog shop, String assetPath, ThemeData theme) {
		super(shop, theme);
		this.assetPath = assetPath;
	}

	public void onSuccess(JSONObject response) {
		try {
			if (response.optInt("from_embed", 0) == 0)
				FileCache.download(GameMode.serverUrl + assetPath, "/Android/data/com.calnoria.bobots/.cache/" + assetPath, null);
		} catch (Exception e) {
			onFailure(e.getMessage(), e);
			return;
		}
		super.onSuccess(response);
	}
}
