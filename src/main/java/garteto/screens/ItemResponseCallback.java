/*
 * Routes the item request result. Success passes the JSON to GameScreen.onItemReceived through the
 * click listener's owner. Failure logs the message and the exception, then posts a toast to the UI
 * thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;
import com.taldetor.android.AppLogger;

import garteto.api.ResponseCallback;

import org.json.JSONObject;

class ItemResponseCallback implements ResponseCallback {
    final ItemBuyClickListener listener;
    
    ItemResponseCallback(final ItemBuyClickListener buyItemListener) {
        super();
        this.listener = buyItemListener;
    }
    
    @Override
	public void onSuccess(final JSONObject jsonObject) {
        this.listener.owner.onItemReceived(jsonObject);
    }
    
    @Override
	public void onFailure(final String message, final Exception ex) {
        AppLogger.log("error in response get item e:" + ex + " response: " + message);
        BirdGame.getInstance().runOnUiThread(new ShowToastRunnable(this));
    }
}
