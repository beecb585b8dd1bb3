package garteto.util;

import com.taldetor.android.AppLogger;

/**
 * Usage tracking: here it logs the start of the play session.
 */
public class Tracker {

    public static void start() {
        AppLogger.info("session started");
    }
}
