/*
 * Passes the accepted name to onSelected of the listener set on NameInputDialog; it is posted only
 * when that listener is non-null.
 */
package garteto.ui;

class NameDialogSelectRunnable implements Runnable {

    final NameDialogCheckCallback callback;

    private final String response;

    NameDialogSelectRunnable(NameDialogCheckCallback nameDialogCheckCallback, String response) {
        callback = nameDialogCheckCallback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.callback.listener.onSelected(response);
    }

}
