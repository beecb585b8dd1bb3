package com.calnoria.android.game.robogame.activity;

import org.json.JSONObject;

import garteto.api.ResponseCallback;

/**
 * Server answer to connecting the signed-in Google+ account: RestoreUserRunnable acts on its
 * "action" on the UI thread. A failed request counts as an unknown action, so the sign-in error
 * shows.
 */
class GplusConnectCallback implements ResponseCallback {
	final MainActivity activity;

	GplusConnectCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(JSONObject response) {
		activity.runOnUiThread(new RestoreUserRunnable(this, response.optString("action"), response));
	}

	public void onFailure(String message, Exception error) {
		activity.runOnUiThread(new RestoreUserRunnable(this, "error", null));
	}
}
