/*
 * Positive-button handler of the theme-rules message: it only closes that message, ignoring any
 * exception, and leaves the shop dialog and preferences as they were.
 */
package garteto.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final BackgroundDialog backgroundDialog;
    private final MessageDialogBuilder dialog;
    
    CancelClickListener(BackgroundDialog backgroundDialog, MessageDialogBuilder dialog)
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
        }
        catch (Exception e)
        {
        }
    }
}
