package garteto.util;

public class TextUtils {

    /** Cuts the text to maxChars characters and appends the suffix when it is longer. */
    public static String ellipsize(String text, int maxChars, String suffix) {
        return text.length() > maxChars ? text.substring(0, maxChars) + suffix : text;
    }
}
