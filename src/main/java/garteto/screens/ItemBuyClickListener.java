/*
 * Handles the confirm button of an item-buy dialog. It dismisses the dialog, shows a progress
 * indicator with an empty message, and sends an Analytics.request whose result
 * ItemResponseCallback handles.
 */
package garteto.screens;

import android.view.View;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.Analytics;
import garteto.ui.ConfirmDialog;
import garteto.util.GameMode;

class ItemBuyClickListener implements View.OnClickListener {
    final GameScreen owner;
    private final ConfirmDialog dialog;
    
    ItemBuyClickListener(final GameScreen gameScreen, final ConfirmDialog dialog) {
        super();
        this.owner = gameScreen;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        (BirdGame.getInstance().mainActivity).showProgress("");
        // All request arguments are fixed literals except the language, which comes from GameMode.
        Analytics.request("234", "dir:1,x:55,y:189", true, GameMode.language, 
                new ItemResponseCallback(this));
    }
}
