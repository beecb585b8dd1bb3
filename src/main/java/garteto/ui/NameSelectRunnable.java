package garteto.ui;

/**
 * Passes the accepted name to the dialog's listener. It is queued only when a listener was set.
 */
class NameSelectRunnable implements Runnable {
    final NameEditorCheckCallback callback;

    private final String response;

    NameSelectRunnable(NameEditorCheckCallback nameEditorCheckCallback, String string) {
        callback = nameEditorCheckCallback;
        response = string;
    }

    @Override
    public void run() {
        callback.callback.callback.listener.onSelected(response);
    }
}
