/*
 * Cancel and OK handler shared by the shop's message, breeding and notice dialogs; it closes
 * through the shop's dismissDialog, so exceptions from the close are swallowed.
 */
package garteto.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the given dialog; the shop dialog stays open.
 */
class DismissClickListener implements View.OnClickListener {
    final BackgroundDialog backgroundDialog;
    private final Dialog dialog;

    DismissClickListener(BackgroundDialog backgroundDialog, Dialog dialog)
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
