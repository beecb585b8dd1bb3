package garteto.api;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import garteto.util.GameMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game-server call: posts the session token and the given key/value pairs as a JSON object to
 * GameMode.serverUrl + path and hands the JSON answer, or the failure, to the callback on this
 * background thread. A null callback drops the answer.
 */
public class Request implements Runnable {
    /** Token of the signed-in player, from the game login. */
    public static String session;

    private final String path;
    private final ResponseCallback callback;
    private final Object[] values;

    private Request(String path, ResponseCallback callback, Object[] values) {
        this.path = path;
        this.callback = callback;
        this.values = values;
    }

    public static void send(String path, ResponseCallback callback, Object... values) {
        new Thread(new Request(path, callback, values)).start();
    }

    public void run() {
        JSONObject response;
        try {
            JSONObject body = new JSONObject();
            body.put("session", session);
            for (int i = 0; i < values.length; i += 2) {
                body.put((String) values[i], values[i + 1]);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(GameMode.serverUrl + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            response = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e.toString(), e);
            }
            return;
        }
        deliver(callback, response);
    }

    /**
     * Hands an answer to the callback; a JSONException thrown while reading it counts as a failure.
     */
    public static void deliver(ResponseCallback callback, JSONObject response) {
        if (callback != null) {
            try {
                callback.onSuccess(response);
            } catch (JSONException e) {
                callback.onFailure(e.toString(), e);
            }
        }
    }
}
