package garteto.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garteto.api.ResponseCallback;
import garteto.birdgame.CageData;
import garteto.loading.TextListener;
import garteto.util.GameMode;
import garteto.util.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files kept under external storage. A path starting with "/" ("/Android/data/...") is taken from
 * the external storage folder, any other path from the app's cache folder; the server's resource
 * paths are such relative paths, fetched from GameMode.serverUrl + path.
 */
public class FileCache {
    public static final String CACHE = "/Android/data/com.calnoria.bobots/.cache/";

    static File file(String path) {
        String root = Environment.getExternalStorageDirectory().getPath();
        return new File(path.startsWith(root) ? path : root + (path.startsWith("/") ? "" : CACHE) + path);
    }

    /**
     * The cached image dir + name, or null when it is not there. A URL is cached under its
     * Toaster.getCacheFileName, fetched first when missing (so not on the UI thread).
     */
    public static Bitmap getBitmap(String name, String dir) {
        File file = file(dir + name);
        try {
            if (name.contains("://")) {
                file = getFile(name, dir + Toaster.getCacheFileName(name), null);
            }
        } catch (IOException e) {
            return null;
        }
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static File download(String url, String path, TextListener listener) throws IOException {
        File file = file(path);
        file.getParentFile().mkdirs();
        write(new URL(url).openStream(), file);
        return file;
    }

    /** The cached file, downloaded first when missing. */
    public static File getFile(String url, String path, TextListener listener) throws IOException {
        File file = file(path);
        return file.exists() ? file : download(url, path, listener);
    }

    /** Makes sure a server resource is in the cache. */
    public static void checkFile(String path) throws IOException {
        getFile(GameMode.serverUrl + path, path, null);
    }

    /** Copies a file, or a URL's content, to the path. */
    public static void copy(String from, String to) throws IOException {
        File file = file(to);
        file.getParentFile().mkdirs();
        write(from.contains("://") ? new URL(from).openStream() : new FileInputStream(file(from)), file);
    }

    private static void write(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static boolean delete(String path) {
        return delete(file(path));
    }

    /** Deletes a file or a folder with its contents. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        return file.delete();
    }

    /** Caches every file named in a server "resources" object. */
    public static void saveResources(JSONObject resources) throws IOException, JSONException {
        save(resources, null);
    }

    /**
     * Strings, arrays of strings and nested objects of resources are paths; numbers (from_embed)
     * are not. Files already cached are kept. Progress goes to the listener as "n%".
     */
    static void save(JSONObject resources, TextListener listener) throws IOException, JSONException {
        List<String> paths = new ArrayList<String>();
        collect(resources, paths);
        for (int i = 0; i < paths.size(); i++) {
            if (listener != null) {
                listener.onText(i * 100 / paths.size() + "%");
            }
            getFile(GameMode.serverUrl + paths.get(i), paths.get(i), null);
        }
    }

    private static void collect(Object value, List<String> paths) throws JSONException {
        if (value instanceof String) {
            paths.add((String) value);
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                collect(((JSONArray) value).get(i), paths);
            }
        } else if (value instanceof JSONObject) {
            for (Iterator keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                collect(((JSONObject) value).get((String) keys.next()), paths);
            }
        }
    }

    /**
     * Fetches a cage file ({"resources": ...}) and caches the files it lists, in the background; the
     * answer goes to the callback on that thread.
     */
    public static void load(String url, ResponseCallback callback, TextListener listener) {
        new Thread(new ResourceLoad(url, null, callback, listener)).start();
    }

    public static void load(CageData cage, ResponseCallback callback, TextListener listener) {
        new Thread(new ResourceLoad(cageUrl(cage.id), cage, callback, listener)).start();
    }

    public static String cageUrl(String cageId) {
        return GameMode.serverUrl + "cage/" + cageId + ".json";
    }
}
