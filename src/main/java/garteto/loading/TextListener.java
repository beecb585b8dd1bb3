package garteto.loading;

/**
 * Receives progress text while files are loaded.
 */
public interface TextListener {
    void onText(String text);
}
