package garteto.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the game server (outside service), on 127.0.0.1 with the JDK's HttpServer. POST
 * /<request> takes the JSON that garteto.api.Analytics and GameContext.login send and answers from
 * the players, cages, items and pets it keeps. GET /cage/<id>.json lists a cage's files, GET /banner
 * shows its house ads in turn; any other GET serves a file from src/main/assets, else a placeholder
 * (a small PNG, a one-region atlas, an animated icon's pack).
 */
public class GameServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> cages = new HashMap<>();
    /** What the client reported (chest, production, spin, report), newest last. */
    public final JSONArray events = new JSONArray();
    private int next = 100;
    /** The apps of the house ads it keeps; the banner shows the next one each time. */
    private static final String[] ADS = {"com.example.promo", "com.example.robots"};
    private int banner;
    /** The app version the login asks for (the update-required dialog above the app's). */
    public int requiredVersion;

    /** Port 0 takes a free one. */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The base URL, for GameMode.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] answer;
        int status = 200;
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(path, body, sessions.get(body.optString("session"))).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                answer = file(path);
            }
        } catch (Exception e) {
            status = e instanceof IOException ? 404 : 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private JSONObject answer(String path, JSONObject body, JSONObject user) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject cage = cages.get(body.optString("cage_id"));
        switch (path) {
            case "status": // a player on this device can be restored
                answer.put("status", "0");
                for (JSONObject known : users.values()) {
                    if (known.optString("device_id").equals(body.optString("device_id"))) {
                        answer.put("status", "1").put("user_id", known.get("user_id")).put("taldetor_id", known.opt("taldetor_id"));
                    }
                }
                return answer;
            case "login":
                user = body.optBoolean("new_game") ? null : users.get(body.optString("user_id"));
                if (user == null) {
                    user = newUser(body);
                }
                String session = "s" + next++;
                sessions.put(session, user);
                user.put("visits", user.getInt("visits") + 1);
                JSONObject settings = new JSONObject().put("tutorial_step", 1).put("required_version", requiredVersion)
                        .put("show_intro", user.getInt("visits") == 1).put("show_cage_close", true).put("allow_rewards", true);
                answer = cages(user, null);
                return answer.put("session", session).put("user", user).put("settings", settings).put("config", new JSONObject(CONFIG))
                        .put("shop", shop(user)).put("goals", new JSONArray(GOALS)).put("collections", new JSONArray(COLLECTIONS));
            case "cages":
                return cages(users.get(body.getString("user_id")), body.optString("cage_id", null));
            case "friends": // every other player it keeps
                JSONArray friends = new JSONArray();
                for (JSONObject known : users.values()) {
                    if (known != user) {
                        friends.put(new JSONObject().put("user_id", known.get("user_id")).put("name", known.get("name"))
                                .put("experience", known.get("experience")).put("level", known.get("level")));
                    }
                }
                return answer.put("friends", friends);
            case "name": // taken: the answer keeps the old name
                for (JSONObject known : users.values()) {
                    if (known != user && known.getString("name").equals(body.getString("name"))) {
                        return answer.put("name", user.getString("name"));
                    }
                }
                user.put("name", body.getString("name"));
                return answer.put("name", user.getString("name"));
            case "item": // the player pays the catalogue's price
                pay(user, "themes", body.getString("item_id"));
                return item(cage, body.getString("item_id"), body.optString("position"));
            case "bundle":
                if (body.getString("type").equals("bird")) {
                    JSONObject bird = bird(cage, body.getString("id"), "");
                    return answer.put("parrot", bird).put("resources", birdFiles(bird));
                }
                return item(cage, body.getString("id"), body.optString("position"));
            case "bird/buy": // the player pays the catalogue's price; the pet comes grown, with the name and gender chosen
                pay(user, "birds", body.get("slot_id").toString());
                JSONObject bought = bird(cage, body.get("slot_id").toString(), body.optString("name")).put("gender", body.optInt("gender")).put("stage", 3);
                return answer.put("parrot", bought).put("resources", birdFiles(bought));
            case "bird/breed": // the pair's egg: a pet of the father's kind at stage 1, growing in an hour
                JSONObject father = find("parrots", "user_parrot_id", body.getString("father_id"));
                JSONObject egg = bird(cage, father.getString("parrot_id"), "").put("stage", 1).put("gender", next % 2).put("age_countdown", 3600)
                        .put("grow_time", 3600).put("color", father.get("color")).put("from_embed", father.get("from_embed"));
                JSONObject breed = new JSONObject().put("father_id", father.get("parrot_id")).put("elixir_id", 0).put("child_id", egg.get("user_parrot_id"))
                        .put("mother_id", find("parrots", "user_parrot_id", body.getString("mother_id")).get("parrot_id")).put("child_image_id", egg.get("parrot_id"));
                user.getJSONArray("breeds").put(breed);
                return answer.put("parrot", egg).put("resources", birdFiles(egg)).put("breed", breed);
            case "bird/sell": // the player gets the pet's value, as reward 8 pays it
                creditValue(user, find("parrots", "user_parrot_id", body.getString("bird_id")));
                for (JSONObject each : cages.values()) {
                    JSONArray kept = each.getJSONArray("parrots");
                    for (int i = kept.length() - 1; i >= 0; i--) {
                        if (kept.getJSONObject(i).getString("user_parrot_id").equals(body.getString("bird_id"))) {
                            kept.remove(i);
                        }
                    }
                }
                return answer;
            case "bird/name":
                find("parrots", "user_parrot_id", body.getString("bird_id")).put("name", body.getString("name"));
                return answer;
            case "roulette": // the goods on the wheel
                JSONArray wheel = new JSONObject(CONFIG).getJSONArray("roulette_staff");
                JSONArray goods = new JSONArray();
                for (int i = 0; i < wheel.length(); i++) {
                    goods.put(new JSONObject().put("id", wheel.get(i)).put("type", "item").put("probability", 1).put("count", 0));
                }
                return answer.put("values", goods);
            case "ads":
                return answer.put("values", new JSONArray().put(ad(0)).put(ad(1)));
            case "theme": // a theme the player does not own yet is paid, and owned from then on
                if (!user.getJSONObject("themes").has(body.get("theme_id").toString())) {
                    pay(user, "themes", body.get("theme_id").toString());
                    user.getJSONObject("themes").put(body.get("theme_id").toString(), 1);
                }
                cage.put("theme_id", body.get("theme_id").toString()).put("theme_from_embed", embedded("backgrounds/" + body.get("theme_id") + ".png"));
                return answer.put("from_embed", cage.get("theme_from_embed"));
            case "sync": // the client's running totals: gems are money, coins experience, energy feathers
                user.put("coins", user.getInt("coins") + body.getInt("gems"));
                user.put("experience", user.getInt("experience") + body.getInt("coins"));
                user.put("feathers", user.getInt("feathers") + body.getInt("energy"));
                // The level the experience gives, by the config's leveling table.
                JSONArray leveling = new JSONObject(CONFIG).getJSONArray("leveling");
                int level = 1;
                while (level < leveling.length() - 1 && user.getInt("experience") >= leveling.getInt(level)) {
                    level++;
                }
                user.put("level", level);
                update("items", "user_item_id", body.optJSONArray("items"));
                update("parrots", "user_parrot_id", body.optJSONArray("birds"));
                JSONArray gifts = user.getJSONArray("gifts"), sent = body.optJSONArray("gifts"); // the gifts sent are taken
                for (int i = 0; sent != null && i < gifts.length(); i++) {
                    for (int j = 0; j < sent.length(); j++) {
                        if (gifts.getJSONObject(i).getInt("id") == sent.getInt(j)) {
                            gifts.getJSONObject(i).put("status", 1);
                        }
                    }
                }
                return answer;
            case "positions":
                update("items", "user_item_id", new JSONArray(body.getString("positions")));
                return answer;
            case "connect":
                for (JSONObject known : users.values()) {
                    if (known != user && body.getString("account_id").equals(known.optString("account_id"))) {
                        if (body.getString("account_id").equals(user.optString("offered_account"))) { // a second connect: keep this player
                            known.remove("account_id");
                            break;
                        }
                        user.put("offered_account", body.getString("account_id"));
                        return answer.put("action", "replace").put("restoringUserId", known.get("user_id")).put("restoringUserLvl", known.get("level"));
                    }
                }
                user.put("account_id", body.getString("account_id")).put("network", body.optString("network"));
                return answer.put("action", "done");
            case "cage/delete": // the cage was cleaned: the cleaning reward of the config
                JSONObject config = new JSONObject(CONFIG);
                credit(user, config.getInt("clean_cage_money"), config.getInt("clean_cage_exp"), 0);
                return answer;
            case "chest": // the chest's values of the config, a friend's chest's in a friend's cage
                config = new JSONObject(CONFIG);
                String chest = cage.get("user_id").equals(user.get("user_id")) ? "chest_" : "friend_chest_";
                credit(user, config.getInt(chest + "money"), config.getInt(chest + "exp"), 0);
                events.put(body.put("request", path));
                return answer;
            case "purchase": // a paid pack of the config's payment packages, by its product id
                JSONObject packages = new JSONObject(CONFIG).getJSONObject("payment_packages");
                for (String kind : new String[] {"coin", "feather"}) {
                    for (int i = 0; i < packages.getJSONArray(kind + "_skus").length(); i++) {
                        if (packages.getJSONArray(kind + "_skus").getString(i).equals(body.getString("product_id"))) {
                            int amount = packages.getJSONArray(kind).getJSONArray(i).getInt(1);
                            credit(user, kind.equals("coin") ? amount : 0, 0, kind.equals("coin") ? 0 : amount);
                        }
                    }
                }
                return answer;
            case "reward": // a friend's item's reward, collected: the item's values, as reward 7 pays them
                creditValue(user, find("items", "user_item_id", body.getString("item_id")));
                return answer;
            case "production": // the item produces for the config's produce time from now; kept as the two below
                find("items", "user_item_id", body.getString("item_id"))
                        .put("ready_at", System.currentTimeMillis() / 1000 + new JSONObject(CONFIG).getInt("oyster_produce_time"));
            case "spin":
            case "report":
                events.put(body.put("request", path));
                return answer;
        }
        throw new IOException("no request " + path);
    }

    private JSONObject newUser(JSONObject login) throws JSONException {
        String id = "" + next++;
        JSONObject user = new JSONObject().put("user_id", id).put("name", "Player " + id).put("experience", 0).put("level", 1)
                .put("coins", 100).put("feathers", 10).put("visits", 0).put("device_id", login.optString("device_id"))
                .put("taldetor_id", login.optString("taldetor_id")).put("cage_ids", new JSONArray()).put("breeds", new JSONArray())
                .put("gifts", new JSONArray().put(new JSONObject().put("id", next++).put("good_id", 1).put("type", "item").put("claim_time", 0)
                        .put("expire_time", 0).put("sender_id", "0").put("sender_name", "Robot Cage").put("message", "Welcome!").put("status", 0)));
        user.put("themes", new JSONObject()); // the themes bought
        users.put(id, user);
        // The first cage (type 0, so it gets its chest) holds a pet of each kind and age (the adults may breed,
        // the young one is hungry and not quite happy), the second a pet.
        JSONObject cage = cage(user, "Cage");
        bird(cage, "1", "Bot").put("stage", 3).put("gender", 1).put("can_breed", 1);
        bird(cage, "1", "Bella").put("stage", 3).put("can_breed", 1);
        bird(cage, "2", "Feeder").put("stage", 3).put("type", "feeder").put("value", 100);
        bird(cage, "3", "Music").put("stage", 3).put("type", "music").put("value", 1000).put("max_food", 1000);
        bird(cage, "1", "Kid").put("stage", 2).put("hunger", 30).put("happiness", 80).put("age_countdown", 3600).put("grow_time", 3600);
        bird(cage, "1", "Egg").put("stage", 1).put("age_countdown", 3600).put("grow_time", 3600);
        item(cage, "1", "dir:1,x:300,y:100");
        item(cage, "2", "dir:0,x:500,y:120");
        // The items whose kind has a job (KINDS): a music box, a production item, a basket holding two goods, the Easter basket;
        // on the floor's front edge, where no pet stands in front of them.
        item(cage, "3", "dir:0,x:150,y:60");
        item(cage, "4", "dir:0,x:650,y:60");
        String basket = item(cage, "5", "dir:0,x:400,y:60").getJSONObject("item").getString("user_item_id");
        user.put("basket_items", new JSONObject().put(basket, new JSONArray().put(1).put(2)));
        item(cage, "234", "dir:0,x:250,y:60");
        bird(cage(user, "Cage 2").put("scrollable", 1), "1", "Rex").put("stage", 3).put("can_breed", 1);
        return user;
    }

    private JSONObject cage(JSONObject user, String name) throws JSONException {
        JSONObject cage = new JSONObject().put("user_cage_id", "" + next++).put("user_id", user.get("user_id")).put("type", "cage").put("name", name)
                .put("cage_type", 0).put("theme_id", "1").put("theme_from_embed", embedded("backgrounds/1.png")).put("items", new JSONArray()).put("parrots", new JSONArray());
        cages.put(cage.getString("user_cage_id"), cage);
        user.getJSONArray("cage_ids").put(cage.getString("user_cage_id"));
        return cage;
    }

    /** The cage list, with the contents of the given cage (else the first) at the top level. */
    private JSONObject cages(JSONObject user, String cageId) throws JSONException {
        JSONArray ids = user.getJSONArray("cage_ids");
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject cage = cages.get(ids.getString(i));
            list.put(new JSONObject().put("user_cage_id", cage.get("user_cage_id")).put("user_id", cage.get("user_id"))
                    .put("type", cage.get("type")).put("name", cage.get("name")).put("cage_type", cage.get("cage_type")).put("scrollable", cage.optInt("scrollable")));
        }
        JSONObject cage = cages.get(cageId != null ? cageId : ids.getString(0));
        for (int i = 0; i < cage.getJSONArray("items").length(); i++) { // a producing item's time still left
            JSONObject item = cage.getJSONArray("items").getJSONObject(i);
            item.put("remaining_time", Math.max(0, item.optLong("ready_at") - System.currentTimeMillis() / 1000));
        }
        return new JSONObject().put("cages", list).put("user_cage_id", cage.get("user_cage_id")).put("items", cage.get("items"))
                .put("parrots", cage.get("parrots")).put("theme_id", cage.get("theme_id")).put("theme_from_embed", cage.get("theme_from_embed"));
    }

    private JSONObject item(JSONObject cage, String itemId, String position) throws JSONException {
        JSONObject item = new JSONObject().put("user_item_id", "" + next++).put("user_cage_id", cage.get("user_cage_id"))
                .put("item_id", itemId).put("name", "item" + itemId).put("amount", "1").put("position", position);
        JSONObject kind = new JSONObject(KINDS).optJSONObject(itemId);
        for (Iterator<String> names = kind == null ? null : kind.keys(); names != null && names.hasNext(); ) {
            String name = names.next();
            item.put(name, kind.get(name));
        }
        cage.getJSONArray("items").put(item);
        JSONObject files = new JSONObject().put("from_embed", 0).put("images", new JSONArray().put("items/" + itemId + "/pack.png").put("items/" + itemId + "/pack"));
        return new JSONObject().put("item", item).put("resources", new JSONObject().put("item", files));
    }

    /** The catalogue with the player's bought themes marked owned. */
    private JSONObject shop(JSONObject user) throws JSONException {
        JSONObject shop = new JSONObject(SHOP.replace("URL/", url()));
        for (int i = 0; i < shop.getJSONArray("themes").length(); i++) {
            JSONObject theme = shop.getJSONArray("themes").getJSONObject(i);
            theme.put("owned", user.getJSONObject("themes").has(theme.getString("id")) ? 1 : 0);
        }
        return shop;
    }

    /** The player pays the catalogue's price of the good with that id in the list ("themes", "birds"). */
    private static void pay(JSONObject user, String list, String id) throws JSONException {
        JSONArray goods = new JSONObject(SHOP).getJSONArray(list);
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).getString("id").equals(id)) {
                credit(user, -goods.getJSONObject(i).optInt("coin_price"), 0, -goods.getJSONObject(i).optInt("gem_price"));
            }
        }
    }

    private static void credit(JSONObject user, int coins, int experience, int feathers) throws JSONException {
        user.put("coins", user.getInt("coins") + coins).put("experience", user.getInt("experience") + experience)
                .put("feathers", user.getInt("feathers") + feathers);
    }

    /** A pet's or item's value: its coins (experience) with its energy (feathers), or else its gems (money). */
    private static void creditValue(JSONObject user, JSONObject valued) throws JSONException {
        credit(user, valued.optInt("energy") != 0 ? 0 : valued.optInt("gems"), valued.optInt("coins"), valued.optInt("energy"));
    }

    /** A new pet in the cage; all are colour 1 and wear the one bird art of the assets, "birds/1". */
    private JSONObject bird(JSONObject cage, String parrotId, String name) throws JSONException {
        JSONObject bird = new JSONObject().put("user_parrot_id", "" + next++).put("parrot_id", parrotId).put("name", name)
                .put("color", "1").put("stage", 1).put("type", "ordinary").put("from_embed", embedded("birds/1/pack.atlas"))
                .put("coins", 3).put("gems", 10); // its value when sold: experience and money
        cage.getJSONArray("parrots").put(bird.put("specie", parrotId)); // pets of a kind breed together
        return bird;
    }

    private JSONObject birdFiles(JSONObject bird) throws JSONException {
        String folder = "birds/" + bird.getString("color") + "/";
        return new JSONObject().put("bird_xml", folder + "skeleton.json").put("images", new JSONArray().put(folder + "pack.atlas").put(folder + "pack.png"));
    }

    /** The item or pet (list "items" or "parrots") with that id in any cage. */
    private JSONObject find(String list, String key, String id) throws JSONException {
        for (JSONObject cage : cages.values()) {
            JSONArray entries = cage.getJSONArray(list);
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).getString(key).equals(id)) {
                    return entries.getJSONObject(i);
                }
            }
        }
        throw new JSONException("no " + key + " " + id);
    }

    /** Copies every other value of each change onto the entry it names. */
    private void update(String list, String key, JSONArray changes) throws JSONException {
        for (int i = 0; changes != null && i < changes.length(); i++) {
            JSONObject change = changes.getJSONObject(i);
            JSONObject entry = find(list, key, change.getString(key));
            for (Iterator<String> names = change.keys(); names.hasNext(); ) {
                String name = names.next();
                entry.put(name, change.get(name));
            }
        }
    }

    /** House ad i of the ones it keeps (ADS). */
    private JSONObject ad(int i) throws JSONException {
        return new JSONObject().put("id", i + 1).put("weight", 1).put("package_name", ADS[i]).put("image_url", url() + "ads/" + (i + 1) + ".png")
                .put("cache_name", (i + 1) + ".png").put("icon_name", (i + 1) + ".png");
    }

    /** 1 for a file the app has among its assets, so it needs no download. */
    private static int embedded(String path) {
        return new File("src/main/assets/" + path).isFile() ? 1 : 0;
    }

    /** A cage's file list, else a file: from the assets, or a placeholder PNG or atlas. */
    private byte[] file(String path) throws Exception {
        if (path.startsWith("cage/") && path.endsWith(".json")) {
            JSONObject cage = cages.get(path.substring(5, path.length() - 5));
            JSONObject files = new JSONObject();
            JSONArray items = cage.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                String folder = "items/" + items.getJSONObject(i).getString("item_id") + "/";
                files.put(folder, new JSONArray().put(folder + "pack").put(folder + "pack.png"));
            }
            JSONArray birds = cage.getJSONArray("parrots");
            for (int i = 0; i < birds.length(); i++) {
                if (birds.getJSONObject(i).getInt("from_embed") == 0) {
                    files.put(birds.getJSONObject(i).getString("user_parrot_id"), birdFiles(birds.getJSONObject(i)));
                }
            }
            if (cage.getInt("theme_from_embed") == 0) {
                files.put("theme", "backgrounds/" + cage.getString("theme_id") + ".png");
            }
            return new JSONObject().put("resources", files).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("banner")) { // the house banner shows the ads in turn
            JSONObject ad = ad(banner++ % ADS.length);
            return ("<html><body><a href=\"market://details?id=" + ad.getString("package_name") + "\"><img src=\"" + ad.getString("image_url")
                    + "\"></a></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith(".pack")) { // an animated icon: frames "icon" on the image of its name, as the client caches that (MD5 of its URL)
            String page = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((url() + path.replace(".pack", ".png")).getBytes(StandardCharsets.UTF_8)));
            String frame = "icon\n  rotate: false\n  xy: 0, 0\n  size: 8, 8\n  orig: 8, 8\n  offset: 0, 0\n  index: ";
            return ("\n" + page + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n" + frame + "0\n" + frame + "1\n").getBytes(StandardCharsets.UTF_8);
        }
        File asset = new File("src/main/assets/" + path);
        if (asset.isFile()) {
            return Files.readAllBytes(asset.toPath());
        }
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, new Color(path.hashCode() | 0xff000000, true).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        JSONObject kind = new JSONObject(KINDS).optJSONObject(path.replaceAll("^items/(\\d+)/pack$", "$1"));
        if (kind != null) { // an item with a job: its frames, then the other regions its actor looks up
            StringBuilder atlas = new StringBuilder("\npack.png\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n");
            JSONArray regions = kind.optJSONArray("regions");
            for (int i = 0; i < kind.optInt("frames", 1) + (regions == null ? 0 : regions.length()); i++) {
                atlas.append(i < kind.optInt("frames", 1) ? "item" + path.split("/")[1] : regions.getString(i - kind.optInt("frames", 1)))
                        .append("\n  rotate: false\n  xy: 0, 0\n  size: 8, 8\n  orig: 8, 8\n  offset: 0, 0\n  index: ").append(i).append('\n');
            }
            return atlas.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.endsWith("/pack") || path.endsWith("/pack.atlas")) {
            String folder = path.substring(0, path.lastIndexOf('/'));
            return ("\npack.png\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n" + "item" + folder.substring(folder.lastIndexOf('/') + 1)
                    + "\n  rotate: false\n  xy: 0, 0\n  size: 8, 8\n  orig: 8, 8\n  offset: 0, 0\n  index: -1\n").getBytes(StandardCharsets.UTF_8);
        }
        throw new IOException("no file " + path);
    }

    /**
     * The kinds of the items with a job, by item id: the flags and values each such item is sent with, the frames of
     * its art and the other regions its actor looks up.
     */
    private static final String KINDS = """
            {"3": {"is_sparkle": 1, "active": 1},
             "4": {"is_production": 1, "production_time": 86400, "frames": 51},
             "5": {"is_basket": 1, "coins": 3, "gems": 1, "frames": 4, "regions": ["basketBtn"]},
             "234": {"regions": ["basketBtn", "basketBtPressed"]}}
            """;

    /** The shop catalogue, by the shop's tabs (cat, decorative, others, background); its pictures come from here (URL/). */
    private static final String SHOP = """
            {"themes": [{"id": "1", "name": "Workshop", "category": "background", "coin_price": 0, "image_url": "URL/shop/themes/1.png"},
                        {"id": "2", "name": "Junkyard", "category": "background", "coin_price": 50, "image_url": "URL/shop/themes/2.png"},
                        {"id": "3", "name": "Night", "category": "background", "gem_price": 5, "image_url": "URL/shop/themes/3.png"},
                        {"id": "234", "name": "Easter basket", "category": "cat", "coin_price": 20, "new": 1, "image_url": "URL/shop/items/234.png"},
                        {"id": "235", "name": "Bolt", "category": "cat", "coin_price": 30, "image_url": "URL/shop/items/235.png"},
                        {"id": "238", "name": "Gear", "category": "cat", "coin_price": 9, "image_url": "URL/shop/items/238.png"},
                        {"id": "239", "name": "Spring", "category": "cat", "coin_price": 9, "image_url": "URL/shop/items/239.png"},
                        {"id": "236", "name": "Lamp", "category": "decorative", "coin_price": 10, "image_url": "URL/shop/items/236.png"},
                        {"id": "237", "name": "Oil can", "category": "others", "gem_price": 2, "image_url": "URL/shop/items/237.png"}],
             "items": [{"id": "234", "name": "Easter basket", "category": "cat", "coin_price": 20, "image_url": "URL/shop/items/234.png"}],
             "birds": [{"id": "1", "name": "Bot", "category": "cat", "coin_price": 40, "image_url": "URL/shop/birds/1.png"},
                       {"id": "2", "name": "Gizmo", "category": "cat", "gem_price": 4, "image_url": "URL/shop/birds/2.png"}]}
            """;

    /**
     * The goals of levels 1 to 10; each one's image is served as goals/<value>.png. A goal counts what the code
     * tracks for its type: a cleaning counts its money (clean_cage_money), so two cleanings are 4.
     */
    private static final String GOALS = """
            [{"goal_id": 1, "title": "Get a basket", "goal_type": 2, "value": 234, "count": 1, "reward": {"coins": 10},
              "released": 1, "min_level": 1, "max_level": 10},
             {"goal_id": 2, "title": "Clean the cage", "goal_type": 16, "count": 4, "reward": {"exp": 5},
              "released": 1, "min_level": 1, "max_level": 10}]
            """;

    /** The Easter collection (collection 1): an egg of each kind, egg i in slot i of the panel. */
    private static final String COLLECTIONS = """
            [{"id": 1, "name": "Red egg", "collection_id": 1, "max_count": 1, "position": 1},
             {"id": 2, "name": "Blue egg", "collection_id": 1, "max_count": 1, "position": 2},
             {"id": 3, "name": "Green egg", "collection_id": 1, "max_count": 1, "position": 3},
             {"id": 4, "name": "Gold egg", "collection_id": 1, "max_count": 1, "position": 4},
             {"id": 5, "name": "Silver egg", "collection_id": 1, "max_count": 1, "position": 5}]
            """;

    /** The tuning values GameConfig reads. */
    private static final String CONFIG = """
            {"leveling": [0, 10, 30, 60, 100, 150, 210, 280, 360, 450],
             "chest_money": 1, "chest_exp": 2, "friend_chest_money": 1, "friend_chest_exp": 1, "happy_money": 1, "happy_exp": 2,
             "friend_happy_money": 1, "friend_happy_exp": 1, "hunger_money": 1, "hunger_exp": 2, "music_charge_money": 1,
             "music_charge_exp": 1, "feeder_charge_money": 1, "feeder_charge_exp": 1, "clean_cage_money": 2, "clean_cage_exp": 3,
             "breeding_exp": 5, "buy_parrot_exp": 5, "buy_item_exp": 2, "speed_up_money": 3, "speed_up_time": 60,
             "cross_breeding_price": 5, "cross_breeding_exp": 5, "enable_cross_breeding": 1, "free_cross_breeding_count": 1,
             "specie": {"1": "parrot"}, "walk_birds_species": [], "elixir": [], "happy_speed": 1.0, "hunger_speed": 1.0,
             "invite_bonus": 5, "cages": [{"level": 1, "price": 0, "type": "cage"}, {"level": 3, "price": 50, "type": "cage"}],
             "gardens": [], "payment_packages": {"coin": [[1, 100], [3, 350]], "feather": [[1, 10], [3, 35]],
             "coin_skus": ["coin_opt_1", "coin_opt_2"], "feather_skus": ["bone_opt_1", "bone_opt_2"]}, "easter_gifts": {},
             "gifts_probability": {"birds": 10, "items": 20, "coin": 30, "feather": 40},
             "roulette_staff": [1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12], "roulette_combination": [{"id": 234, "type": "item", "items": [{"id": 1}, {"id": 2, "amount": 2}]}],
             "halloween_candies_probabilites": [10, 20, 30, 40, 50], "easter_eggs_probabilites": [10, 20, 30, 40, 50],
             "easter_mission_rewards": {"items": [238, 239]}, "package_stuff": {"birds": [1, 2]}, "enable_package_dialog": 1, "show_goals1": 1, "show_roulette": 1, "roulette_free_spins": 3,
             "enable_easter": 1, "easter_gift_delay_for_friend": 60, "enable_halloween": 1, "hallowen_candy_delay": 60, "oyster_produce_time": 30, "oyster_claim_feather": 2,
             "show_collections": 1, "collections_version": 1, "show_fish_dialog": 1, "fish_url": "market://details?id=com.taldetor.android.game.fishadventure",
             "show_ads1": 1, "show_banner": 1, "show_newgame_animatedplaybutton": 1, "newgame_animatedplaybutton_package": "com.example.puppy",
             "newgame_animatedplaybutton_icon": "puppy.png", "newgame_animatedplaybutton_pack": "puppy.pack"}
            """;
}
