/*
 * Downloads a JSON file from a URL off the main thread and caches its "resources" object through
 * FileCache.save. On success it marks the cage's resources as loaded, then hands the whole file to
 * the callback through Request.deliver. A failure in downloading, parsing or saving goes to
 * callback.onFailure instead, and the flag stays unset.
 */
package garteto.cache;

import java.net.URL;
import java.util.Scanner;

import garteto.api.Request;
import garteto.api.ResponseCallback;
import garteto.birdgame.CageData;
import garteto.loading.TextListener;

import org.json.JSONObject;

/**
 * Background part of FileCache.load. A given cage is marked resourcesLoaded once all is cached.
 */
class ResourceLoad implements Runnable {
    private final String url;
    private final CageData cage;
    private final ResponseCallback callback;
    private final TextListener listener;

    ResourceLoad(String url, CageData cage, ResponseCallback callback, TextListener listener) {
        this.url = url;
        this.cage = cage;
        this.callback = callback;
        this.listener = listener;
    }

    public void run() {
        JSONObject file;
        try {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty
            // stream makes next() throw, which also ends in onFailure.
            file = new JSONObject(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
            FileCache.save(file.getJSONObject("resources"), listener);
        } catch (Exception e) {
            callback.onFailure(e.toString(), e);
            return;
        }
        // A null cage is allowed; then only the file is delivered.
        if (cage != null) {
            cage.resourcesLoaded = true;
        }
        Request.deliver(callback, file);
    }
}
