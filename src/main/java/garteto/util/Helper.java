package garteto.util;

/**
 * Called after the photo dialog is shown. No state of its own shows in the code, so reset has
 * nothing to clear.
 */
public class Helper {

    public static void reset() {
    }
}
