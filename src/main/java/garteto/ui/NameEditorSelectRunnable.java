/*
 * Passes the accepted name to onSelected of the NameInputDialog listener, reached through the
 * check callback and NameInputListener.
 */
package garteto.ui;

class NameEditorSelectRunnable implements Runnable {
    final NameEditorCheckCallback callback;

    private final String response;

    NameEditorSelectRunnable(NameEditorCheckCallback nameEditorCheckCallback, String response) {
        callback = nameEditorCheckCallback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.callback.callback.listener.onSelected(response);
    }
}
