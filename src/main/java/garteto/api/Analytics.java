package garteto.api;

import android.content.Context;

import org.json.JSONArray;

/**
 * Game-server client: one static call per server request (see Request for how it travels).
 */
public class Analytics {
    /** Owner and id of the cage on show; new items, pets, themes and chest events go to it. */
    public static String userId;
    public static String cageId;

    /** Ads of the cross promotion, answered as "values". */
    public static void register(ResponseCallback callback) {
        Request.send("ads", callback);
    }

    /** Claims a roulette bundle; answers "item" or "parrot" with its "resources". */
    public static void request(String id, String type, String position, boolean placed, Object modeType, Object modeId, int extra, ResponseCallback callback) {
        Request.send("bundle", callback, "id", id, "type", type, "position", position, "placed", placed, "mode_type", modeType, "mode_id", modeId, "extra", extra, "cage_id", cageId);
    }

    /** Gets one shop item into the current cage; answers "item" and "resources". */
    public static void request(String itemId, String position, boolean placed, String language, ResponseCallback callback) {
        Request.send("item", callback, "item_id", itemId, "position", position, "placed", placed, "language", language, "cage_id", cageId);
    }

    /** A player's cages, or one cage of it when cageId is set; answers "cages" and the cage's contents. */
    public static void request(String userId, String cageId, ResponseCallback callback) {
        Request.send("cages", callback, "user_id", userId, "cage_id", cageId);
    }

    /** The player's friends, answered as "friends": players in the form Player reads. */
    public static void getFriends(ResponseCallback callback) {
        Request.send("friends", callback);
    }

    /** Answers the player's "name": the new one if accepted, the old one if taken. */
    public static void changeName(String name, ResponseCallback callback) {
        Request.send("name", callback, "name", name);
    }

    public static void buyBird(String userId, Object slotId, String name, int gender, int currency, Object deviceId, Object authToken, ResponseCallback callback) {
        Request.send("bird/buy", callback, "user_id", userId, "slot_id", slotId, "name", name, "gender", gender, "currency", currency, "device_id", deviceId, "auth_token", authToken, "cage_id", cageId);
    }

    public static void requestSpin(ResponseCallback callback) {
        Request.send("spin", callback);
    }

    /** Roulette goods, answered as "values". */
    public static void loadItems(ResponseCallback callback) {
        Request.send("roulette", callback);
    }

    /** Sets the current cage's theme; answers "from_embed". */
    public static void requestTheme(Object themeId, ResponseCallback callback) {
        Request.send("theme", callback, "theme_id", themeId, "cage_id", cageId);
    }

    /** The chest of the cage on show changed state. */
    public static void logEvent(String cageId, ResponseCallback callback) {
        Request.send("chest", callback, "user_id", userId, "cage_id", cageId);
    }

    /** The reward of an item in a friend's cage was collected; the server pays the item's values. */
    public static void collectReward(String itemId, ResponseCallback callback) {
        Request.send("reward", callback, "item_id", itemId);
    }

    /** A production item was claimed. */
    public static void trackEvent(Object itemId, ResponseCallback callback) {
        Request.send("production", callback, "item_id", itemId);
    }

    public static void sendCageSync(int gems, int coins, int energy, JSONArray items, JSONArray birds, JSONArray giftIds, ResponseCallback callback) {
        Request.send("sync", callback, "gems", gems, "coins", coins, "energy", energy, "items", items, "birds", birds, "gifts", giftIds);
    }

    /** Item positions, a JSON array as text. */
    public static void send(String positions, ResponseCallback callback) {
        Request.send("positions", callback, "positions", positions);
    }

    public static void connectAccount(String accountId, String network, ResponseCallback callback) {
        Request.send("connect", callback, "account_id", accountId, "network", network);
    }

    public static void renameBird(String birdId, String name, ResponseCallback callback) {
        Request.send("bird/name", callback, "bird_id", birdId, "name", name);
    }

    /** Breeds the pair in the current cage; answers the egg as "parrot" with its "resources", and the "breed" made. */
    public static void breed(String fatherId, String motherId, ResponseCallback callback) {
        Request.send("bird/breed", callback, "father_id", fatherId, "mother_id", motherId, "cage_id", cageId);
    }

    /** A pack the store reported paid, by its product id; the server credits it. */
    public static void purchase(String productId, ResponseCallback callback) {
        Request.send("purchase", callback, "product_id", productId);
    }

    public static void sellBird(String birdId, ResponseCallback callback) {
        Request.send("bird/sell", callback, "bird_id", birdId);
    }

    /** The cage was cleaned; the server credits the cleaning reward. */
    public static void deleteCage(String cageId, ResponseCallback callback) {
        Request.send("cage/delete", callback, "cage_id", cageId);
    }

    public static void reportException(String text, Context context) {
        Request.send("report", null, "text", text);
    }
}
