/*
 * Creates one shared instance on the first getInstance call and returns a fixed comma-separated
 * keyword list.
 */
package com.taldetor.android;

/**
 * The keywords sent with each ad request.
 */
public class KeywordManager {
    private static KeywordManager instance;
    private final String keywords = "game,pets,robots,birds";

    public static KeywordManager getInstance() {
        if (instance == null) {
            instance = new KeywordManager();
        }
        return instance;
    }

    public String getKeywords() {
        return keywords;
    }
}
