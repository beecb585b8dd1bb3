package garteto.session;

import java.util.ArrayList;

import garteto.birdgame.CageData;
import garteto.birdgame.Player;
import garteto.birdgame.UserInfo;
import garteto.config.AdConfig;

/**
 * The session: the signed-in player's id, the player whose cages are shown (the signed-in one or
 * a friend), the selected cage, the session flags from the server and the ad network setup.
 */
public class SessionHolder {

    private static SessionHolder instance;

    public String userId;
    public String currentUserId;
    public Player currentPlayer;
    public CageData cage;
    public Settings settings = new Settings();
    public Settings config = settings;
    public Shelf shelf = new Shelf();
    public ArrayList cages = new ArrayList();
    public ArrayList storage = new ArrayList();
    public int visits;
    public boolean firstVisit;
    public boolean introShown;
    public boolean welcomeShown;
    public boolean hjShown;
    private final AdConfig adConfig = new AdConfig();
    private UserInfo user;

    /** Flags and values the server sends with the session. */
    public static class Settings {
        public String defaultCageId;
        public int tutorialStep;
        public int requiredVersion;
        public boolean showIntro;
        public boolean showHjDialog;
        public boolean demoHjDialog;
        public boolean showCageClose;
        public boolean allowRewards;
    }

    /** The special reward shelf of the Easter missions. */
    public static class Shelf {
        public boolean specialItemShown;
        public ArrayList specialRewards = new ArrayList();
    }

    public static SessionHolder getInstance() {
        if (instance == null)
            instance = new SessionHolder();
        return instance;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /** Starts a session for the signed-in player: their cages and gardens are the ones shown. */
    public void setUser(UserInfo user) {
        this.user = user;
        userId = currentUserId = user.uid;
        currentPlayer = user;
        cages = user.cageList == null ? new ArrayList() : user.cageList;
        storage = user.gardenList == null ? new ArrayList() : user.gardenList;
        if (user.config != null)
            shelf.specialRewards = user.config.easterMissionRewards;
        if (!cages.isEmpty())
            cage = (CageData) cages.get(0);
    }

    /** Selects one of the signed-in player's cages; null (and no change) for an unknown id. */
    public CageData findCage(String id) {
        CageData found = user.findCage(id);
        if (found != null) {
            cage = found;
            currentPlayer = user;
            currentUserId = user.uid;
            user.friend = null;
            user.selectCage(id);
        }
        return found;
    }

    /** Selects a cage of the player now shown; null (and no change) for an unknown id. */
    public CageData selectCage(String id) {
        CageData found = currentPlayer.findCage(id);
        if (found != null) {
            cage = found;
            currentPlayer.selectCage(id);
            currentUserId = currentPlayer.uid;
            user.friend = currentPlayer == user ? null : currentPlayer;
        }
        return found;
    }
}
