/*
 * Server reply handler used by applyTheme when the theme image is already on external storage: it
 * reads from_embed, queues ThemeApplyTask and hides the progress indicator, downloading nothing.
 */
package garteto.ui;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.ResponseCallback;

import org.json.JSONObject;

class ThemeLoadedCallback implements ResponseCallback {
    final BackgroundDialog backgroundDialog;

    ThemeLoadedCallback(BackgroundDialog backgroundDialog) {
        this.backgroundDialog = backgroundDialog;
    }

    @Override
    public void onFailure(String message, Exception exception) {
        // nothing
    }

    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            boolean fromEmbed = response.optInt("from_embed", 0) != 0;
            
            BirdGame.getInstance().queueRunnable(new ThemeApplyTask(this, fromEmbed));
            
            BirdGame.getInstance().mainActivity.hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Outside the try, so the shop dialog closes even when queueing or hiding the indicator
        // throws.
        backgroundDialog.dismissDialog(backgroundDialog);
    }
}
