package garteto.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's constant tables.
 */
public interface ActionListener {

    /** In the order of Language.languageNames. */
    String[] languageCodes = { "en", "pt", "ru", "de", "es", "it" };

    /** The two design sizes, {height, width}: small screens and the rest. */
    int[][] RESOLUTIONS = { { 320, 480 }, { 480, 800 } };

    /** Theme ids that play the Halloween soundtrack; none is known here. */
    List HALLOWEEN_THEMES = new ArrayList();
}
