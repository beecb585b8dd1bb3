package garteto.util;

/**
 * The state the whole game shares: whose cage shows, the design size, asset paths and the
 * server's address.
 */
public class GameMode {

    /** 1 shows the player's own cage, 2 a friend's. */
    public static int mode = 1;

    /** The design size {height, width}: one of ActionListener.RESOLUTIONS. */
    public static int[] screenSize = { 480, 800 };

    /** Root of the assets in the APK (atlases, birds, themes, data files). */
    public static String basePath = "";

    /** Folder of the birds' art, under basePath or the external cache. */
    public static String cacheFolder = "birds";

    /** The game server; the run points it at its own. */
    public static String serverUrl = "http://127.0.0.1:8080/";

    /** Where newer data files are copied from. */
    public static String updatesPath = serverUrl + "updates/";

    /** Written into the wallpaper's cage file: where the cached images and data files lie. */
    public static String imagePath = "/Android/data/com.calnoria.bobots/.cache/";
    public static String xmlPath = imagePath;

    public static String language = ActionListener.languageCodes[0];
    public static String deviceId = "";
    public static String authToken = "";

    /** Sent with item requests. */
    public static String modeType = "";
    public static String modeId = "";

    /** Named in error reports. */
    public static int sizeQuality = 1;
    public static int animQuality = 1;
}
