/*
 * Positive-button handler for the purchase and try-it dialogs: it closes that message dialog,
 * shows an empty progress indicator, then asks the shop dialog to apply the chosen slot.
 */
package garteto.ui;

import android.view.View;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.BirdSlot;

class ApplyThemeClickListener implements View.OnClickListener {
    final BackgroundDialog backgroundDialog;
    private final MessageDialogBuilder dialog;
    private final BirdSlot theme;
    
    ApplyThemeClickListener(BackgroundDialog backgroundDialog, MessageDialogBuilder dialog, BirdSlot theme)
    {
        this.backgroundDialog = backgroundDialog;
        this.dialog = dialog;
        
        this.theme = theme;
    }

    @Override
    public void onClick(View v)
    {
        backgroundDialog.dismissDialog(dialog);
        // The indicator stays up until a theme reply callback hides it.
        BirdGame.getInstance().mainActivity.showProgress("");
        
        backgroundDialog.applyTheme(false, theme);
    }
}
