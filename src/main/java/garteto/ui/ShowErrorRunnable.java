/*
 * Posted to the UI thread when a theme reply cannot be handled; it toasts on the shop's context
 * unless the activity is finishing.
 */
package garteto.ui;

import garteto.util.Toaster;

class ShowErrorRunnable implements Runnable
{
    final ThemeDownloadCallback callback;

    ShowErrorRunnable(ThemeDownloadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (!callback.backgroundDialog.isActivityFinishing())
        {
            Toaster.make(callback.backgroundDialog._context, 3).show();
        }
    }
}
