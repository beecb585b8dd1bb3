package garteto.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the Android dialogs and lists.
 */
public class TypefaceUtils {

    /** Titles, buttons and most texts. */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getDefaultTypeface(Context context) {
        return getTypeface(context);
    }

    /** Small print such as times. */
    public static Typeface getSecondaryTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
