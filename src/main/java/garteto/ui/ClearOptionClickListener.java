/*
 * Negative-button handler of the theme-rules message: it closes that message, then turns off the
 * preference that shows the too-many-bird-types dialog, swallowing any exception from either step.
 */
package garteto.ui;

import android.view.View;

import garteto.game.Preferences;

class ClearOptionClickListener implements View.OnClickListener
{
    final BackgroundDialog backgroundDialog;
    private final MessageDialogBuilder dialog;
    
    ClearOptionClickListener(BackgroundDialog backgroundDialog, MessageDialogBuilder dialog)
    {
        this.backgroundDialog = backgroundDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            backgroundDialog.dismissDialog(dialog);
            Preferences.getInstance().setShowTooManyBirdTypesDialog(false);
        }
        catch (Exception e) 
        {
        }
    }
}
