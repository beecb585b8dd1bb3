package garteto.ui;

import android.view.View;

/**
 * Closes only the message dialog; the shop dialog stays open.
 */
class DismissClickListener implements View.OnClickListener {
    final BackgroundDialog backgroundDialog;
    private final MessageDialogBuilder dialog;

    DismissClickListener(BackgroundDialog backgroundDialog, MessageDialogBuilder dialog)
    {
        this.backgroundDialog = backgroundDialog;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        backgroundDialog.dismissDialog(dialog);
    }
}
