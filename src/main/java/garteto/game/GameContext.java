package garteto.game;

import java.util.ArrayList;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.api.Analytics;
import garteto.api.Request;
import garteto.api.ResponseCallback;
import garteto.birdgame.Bird;
import garteto.birdgame.CageData;
import garteto.birdgame.GameConfig;
import garteto.birdgame.UserInfo;
import garteto.cache.FileCache;
import garteto.database.AppConstants;
import garteto.session.SessionHolder;
import garteto.ui.BreedResponse;
import garteto.util.GameMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's session state: the signed-in player with the game config, the session (shown
 * player, selected cage) and the pair of pets last bred.
 */
public class GameContext {

    private static GameContext instance;

    public static boolean demoMode;
    public static boolean loginPending;
    public static boolean languageChosen;
    public static boolean newCategoryFirst;

    /** The signed-in player. user, player, config and data name the same object. */
    public UserInfo userInfo;
    public UserInfo user;
    public UserInfo player;
    public UserInfo config;
    public UserInfo data;
    /** profile, session and state name the same SessionHolder. */
    public SessionHolder profile = SessionHolder.getInstance();
    public SessionHolder session = profile;
    public SessionHolder state = profile;
    public String sessionToken;
    public Bird father;
    public Bird mother;
    private final ArrayList listeners = new ArrayList();

    /** Null until the game login has answered. */
    public static GameContext getInstance() {
        return instance;
    }

    /** Status login: whether the server has a player of this device to restore ("status", "user_id"). */
    public static void login(ResponseCallback callback) {
        Request.send("status", callback, "device_id", GameMode.deviceId);
    }

    /**
     * Game login as the stored player, or as a new one when newGame is set or none is stored. The
     * answer becomes the instance before the callback gets it.
     */
    public static void login(String taldetorId, boolean newGame, ResponseCallback callback) {
        Request.send("login", new LoginCallback(callback), "user_id", Preferences.getInstance().getBirdlandUserId(),
                "taldetor_id", taldetorId, "new_game", newGame, "device_id", GameMode.deviceId);
    }

    /**
     * Signs in from the login answer: "session", "user" (with the player's "visits"), "config", the
     * player's cages and the session's "settings"; the "collections" items are stored anew when
     * the config's collections version is newer than the stored one. The player's id is the one
     * the next start logs in with (defaultCageId, stored at the cage fill).
     */
    static void load(JSONObject json) throws JSONException {
        UserInfo user = new UserInfo(json.getJSONObject("user"), new GameConfig(json.getJSONObject("config")));
        user.loadCages(json);
        GameContext context = new GameContext();
        context.profile.settings.defaultCageId = user.uid;
        context.profile.visits = json.getJSONObject("user").optInt("visits");
        if (json.has("settings")) {
            JSONObject settings = json.getJSONObject("settings");
            context.profile.settings.tutorialStep = settings.getInt("tutorial_step");
            context.profile.settings.requiredVersion = settings.getInt("required_version");
            context.profile.settings.showIntro = settings.getBoolean("show_intro");
            context.profile.settings.showCageClose = settings.getBoolean("show_cage_close");
            context.profile.settings.allowRewards = settings.getBoolean("allow_rewards");
        }
        context.sessionToken = Request.session = json.getString("session");
        context.setUser(user);
        Preferences.getInstance().setBirdlandUserId(user.uid);
        instance = context;
        if (json.has("shop"))
            GameSettings.getInstance().load(json.getJSONObject("shop"));
        if (json.has("goals"))
            CageLoader.getInstance().loadGoals(json.getJSONArray("goals"));
        if (json.has("collections") && user.config.collectionsVersion > Preferences.getInstance().getCollectionVersion()) {
            AppConstants.getInstance().saveCollection(json.getJSONArray("collections"));
            Preferences.getInstance().setCollectionVersion(user.config.collectionsVersion);
        }
    }

    /** The file of the selected cage, listing the files it needs. */
    public String getCageUrl() {
        return FileCache.cageUrl(getCurrentCage().id);
    }

    public static GameContext get() {
        return getInstance();
    }

    /** Signs the player in for this session: the user and their cages become current. */
    public void setUser(UserInfo userInfo) {
        this.userInfo = user = player = config = data = userInfo;
        profile.setUser(userInfo);
        Preferences.getInstance().setUserId(userInfo.uid);
    }

    public UserInfo getPlayer() {
        return userInfo;
    }

    public UserInfo getUser() {
        return userInfo;
    }

    /** The selected cage; getCage, getData and getSession name the same. */
    public CageData getCurrentCage() {
        return profile.cage;
    }

    public CageData getCage() {
        return profile.cage;
    }

    public CageData getData() {
        return profile.cage;
    }

    public CageData getSession() {
        return profile.cage;
    }

    /** The pair bred: the server makes their egg, which joins the cage. */
    public void setPair(Bird father, Bird mother) {
        this.father = father;
        this.mother = mother;
        Analytics.breed(father.id, mother.id, new BreedResponse());
    }

    /** Stores the player's money, feathers, experience and ids. */
    public void save() {
        Preferences.getInstance().saveUserState();
    }

    /** Tells the registered shops and the top panel that the player's data changed. */
    public void reloadUser() {
        for (int i = 0; i < listeners.size(); i++)
            ((ShopRefreshListener) listeners.get(i)).refreshShop();
        BirdGame.getInstance().mainActivity.refreshTopPanel();
    }

    public void addListener(ShopRefreshListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ShopRefreshListener listener) {
        listeners.remove(listener);
    }
}
