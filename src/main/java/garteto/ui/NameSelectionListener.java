package garteto.ui;

/**
 * Receives the outcome of a name change. onError is given a localized message string, not the raw
 * server reply.
 */
public interface NameSelectionListener {


    /**
     * Called when name is selected
     *
     * @param name the new selected name
     */
    void onSelected(String name);

    /**
     * Called when there is an error when changing name
     *
     * @param response the error message
     */
    void onError(String response);
}
