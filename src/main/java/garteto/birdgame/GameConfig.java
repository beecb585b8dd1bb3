/*
 * Turns a config JSON object into typed game settings and lists. The constructor first assigns
 * defaults, then reads required sections with get* calls and optional flags with opt* calls,
 * building Cage, Elixir, ItemBundle, EasterMissionReward and BirdSlot objects along the way.
 * enablePackageDialog and giftBoxId are static, so each new instance overwrites them for every
 * reader. findAvailableCage joins the parsed cages with the player level and owned cage count held
 * by GameContext.
 */
package garteto.birdgame;

import android.util.SparseArray;

import java.util.ArrayList;

import garteto.game.GameContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig {

    public int showUpdateDialog;
    public int updateVersion;
    public String updateDialogText;
    public String updateDialogUrl;

    public boolean enableNewTab;
    public String newItemsTabName;

    /**
     * Static, so every GameConfig built overwrites this one shared value from
     * enable_package_dialog, and an absent key sets it to false.
     */
    public static boolean enablePackageDialog = false;

    public int breedingExp;
    public int buyParrotExp;
    public int buyItemExp;

    public int freeCrossBreedingCount;

    public int fishUnlockFeather;
    public int itemUnlockFeather;
    public int themeUnlockFeather;

    /**
     * Static like enablePackageDialog; each parse sets it from gift_box_id, with a fallback of 1.
     */
    public static int giftBoxId;

    public boolean enableHalloween;
    public int halloweenCandyDelay;
    public int[] halloweenCandiesProbabilities;
    public boolean enableEaster;
    public int easterEggDelay;
    public int[] easterEggsProbabilities;

    /**
     * BirdSlot entries from package_stuff, in the order birds, items, themes.
     */
    public ArrayList packageRewards;
    public ArrayList easterMissionRewards;

    public String packageBackground;

    public boolean clearLocalCache;
    public boolean enableGifts;
    public int easterGiftDelayForFriend;
    public int itemsDataVersion;
    public boolean allowSharing;
    public int shopItemsVersion;
    public int goalLimit;
    /**
     * Keyed by the integer form of each key under specie and holding that key's string value.
     */
    public SparseArray specieMap;

    /**
     * Strings from walk_birds_species, in array order.
     */
    public ArrayList walkBirdsSpecies;

    public boolean showGoals;
    public int goalListVersion;

    public boolean showPromo;
    public boolean showAds;
    public int adCounter;
    public int adInterval;

    public boolean showFishDialog;
    public String fishUrl;

    public boolean showRoulette;    public int rouletteSpinFeather;
    public int rouletteFreeSpins;
    /**
     * Twelve slots allocated in the constructor. roulette_staff fills them from index 0, leaves
     * any unfilled slots at 0, and throws if it has more than twelve entries.
     */
    public int[] rouletteStaff;

    /**
     * One ItemBundle per object in roulette_combination.
     */
    public ArrayList rouletteCombinations;

    public boolean showBanner;

    public int enableCrossBreeding;

    public boolean tutorialFlag;
    public boolean sendHandledErrors;
    public int paypalApiKey;

    /**
     * Four default ids, replaced only when payment_packages has coin_skus or feather_skus.
     */
    public String[] coinSkus;
    public String[] featherSkus;

    public boolean showCollections;
    public int collectionsVersion;

    public boolean setNotificationAlarm;    public int alarmRepeatInterval;
    public int oysterClaimFeather;
    public int easterClaimFeather;
    public int oysterProduceTime;
    public int instantGrowFeather;

    public boolean showNewgamePlaybutton;
    public String newgamePlaybuttonAction;
    public String newgameTitle;
    public int chestMoney;
    public int chestExp;
    public int friendChestMoney;
    public int friendChestExp;
    public int happyMoney;
    public int happyExp;
    public int friendHappyMoney;
    public int friendHappyExp;
    public float happySpeed;
    public int hungerMoney;
    public int hungerExp;
    public float hungerSpeed;
    public int musicChargeMoney;
    public int musicChargeExp;
    public int feederChargeMoney;
    public int feederChargeExp;
    public int cleanCageMoney;
    public int cleanCageExp;
    public int cleanCageMoneyAlt;
    public int cleanCageExpAlt;
    public float speedUpMoney;
    public float speedUpTime;
    public int inviteBonus;
    public int crossBreedingPrice;
    public int crossBreedingExp;
    public boolean showNewgameAnimatedPlaybutton;
    public String newgameAnimatedPlaybuttonAction;
    public String newgameAnimatedPlaybuttonPack;
    public String newgameAnimatedPlaybuttonIcon;
    public String newgameAnimatedPlaybuttonPackage;
    /**
     * Cage objects from the cages array, each with index equal to its list position; gardens uses
     * the same Cage type.
     */
    public ArrayList cages;
    public ArrayList gardens;
    public boolean sendNotifications;
    /**
     * A one-for-one copy of the required leveling array.
     */
    public int[] leveling;
    /**
     * One Elixir per entry of the required elixir array.
     */
    public ArrayList elixirs;
    public int easterCoin;
    public int easterFeather;
    /**
     * Both stay null unless easter_gifts has birds or items.
     */
    public int easterBirds[];
    public int easterItems[];
    public int[] giftsProbability;
    /**
     * Each row holds a payment_packages pair in reverse order (see the loop below). The field
     * stays null when the key is absent.
     */
    public int[][] featherPackages;
    public int[][] coinPackages;
    /** Pets, and kinds of pet, the live wallpaper shows at most. */
    public int maxBirds;
    public int maxBirdTypes;
    public int roomNumber;
    public boolean featureEnabled;

    /**
     * A config missing any section read with get* throws JSONException, so no instance is produced
     * for it.
     */
    public GameConfig(JSONObject config) throws JSONException {
        // Several of these defaults do not survive parsing. optInt gives 0 for an absent key, so
        // sendNotifications, allowSharing, setNotificationAlarm and alarmRepeatInterval end up
        // false or 0 when their keys are missing. The two probability arrays are always replaced
        // from required arrays.
        enableNewTab = false;
        sendNotifications = true;
        allowSharing = true;
        goalLimit = 5;
        showGoals = false;
        goalListVersion = 0;
        showCollections = false;
        collectionsVersion = 0;
        shopItemsVersion = 0;
        showRoulette = false;
        rouletteFreeSpins = 0;
        rouletteSpinFeather = 0;
        rouletteCombinations = new ArrayList();
        showPromo = false;
        showAds = false;
        showFishDialog = false;
        fishUrl = "";
        tutorialFlag = true;
        sendHandledErrors = true;
        cages = new ArrayList();
        gardens = new ArrayList();
        rouletteStaff = new int[12];
        specieMap = new SparseArray();
        walkBirdsSpecies = new ArrayList();
        showBanner = true;
        enableGifts = false;
        easterGiftDelayForFriend = 1;
        easterCoin = 0;
        easterFeather = 0;
        crossBreedingPrice = 0;
        crossBreedingExp = 0;
        enableCrossBreeding = 0;
        paypalApiKey = 1;
        setNotificationAlarm = true;
        alarmRepeatInterval = 14400;
        coinSkus = new String[]{"coin_opt_1", "coin_opt_2", "coin_opt_3", "coin_opt_4"};
        featherSkus = new String[]{"bone_opt_1", "bone_opt_2", "bone_op_3", "bone_opt_4"};
        oysterClaimFeather = 0;
        oysterProduceTime = 0;
        showNewgamePlaybutton = false;
        newgamePlaybuttonAction = "";
        newgameTitle = "";
        showNewgameAnimatedPlaybutton = false;
        newgameAnimatedPlaybuttonAction = "";
        newgameAnimatedPlaybuttonPack = "";
        newgameAnimatedPlaybuttonIcon = "";
        newgameAnimatedPlaybuttonPackage = "";
        fishUnlockFeather = 0;
        itemUnlockFeather = 0;
        themeUnlockFeather = 0;
        clearLocalCache = false;
        enableHalloween = false;
        halloweenCandyDelay = 1;
        enableEaster = false;
        easterEggDelay = 1;
        halloweenCandiesProbabilities = new int[]{ 10, 20, 30, 40, 50 };
        easterEggsProbabilities = new int[]{ 10, 20, 30, 40, 50 };
        packageRewards = new ArrayList();
        easterMissionRewards = new ArrayList();
        packageBackground = "";
        speedUpMoney = 0;
        speedUpTime = 0;
        elixirs = new ArrayList();

        JSONArray leveling = config.getJSONArray("leveling");
        this.leveling = new int[leveling.length()];
        for (int i = 0; i < leveling.length(); i++) {
            this.leveling[i] = leveling.getInt(i);
        }

        // Only the value 1 counts as true; a missing key or any other number gives false.
        sendNotifications = config.optInt("send_notifications") == 1;
        chestMoney = config.getInt("chest_money");
        chestExp = config.getInt("chest_exp");
        friendChestMoney = config.getInt("friend_chest_money");
        friendChestExp = config.getInt("friend_chest_exp");
        happyMoney = config.getInt("happy_money");
        happyExp = config.getInt("happy_exp");
        friendHappyMoney = config.getInt("friend_happy_money");
        friendHappyExp = config.getInt("friend_happy_exp");
        hungerMoney = config.getInt("hunger_money");
        hungerExp = config.getInt("hunger_exp");
        musicChargeMoney = config.getInt("music_charge_money");
        musicChargeExp = config.getInt("music_charge_exp");
        feederChargeMoney = config.getInt("feeder_charge_money");
        feederChargeExp = config.getInt("feeder_charge_exp");
        cleanCageMoney = config.getInt("clean_cage_money");
        cleanCageExp = config.getInt("clean_cage_exp");
        // Falls back to the already-read base value, so clean_cage_money 20 with no friend key
        // gives 20 for both fields.
        cleanCageMoneyAlt = config.optInt("friend_clean_cage_money", cleanCageMoney);
        cleanCageExpAlt = config.optInt("friend_clean_cage_exp", cleanCageExp);
        breedingExp = config.getInt("breeding_exp");
        buyParrotExp = config.getInt("buy_parrot_exp");
        buyItemExp = config.getInt("buy_item_exp");
        // Read as double, then narrowed to float.
        speedUpMoney = (float) config.getDouble("speed_up_money");
        speedUpTime = (float) config.getDouble("speed_up_time");
        crossBreedingPrice = config.getInt("cross_breeding_price");
        crossBreedingExp = config.getInt("cross_breeding_exp");
        enableCrossBreeding = config.getInt("enable_cross_breeding");
        freeCrossBreedingCount = config.getInt("free_cross_breeding_count");

        // names() yields the keys as strings, and getInt parses each one as the map key. The same
        // name then fetches the value, so "3": "x" becomes 3 -> "x". A non-numeric key throws. For
        // an empty object names() is null, but the loop never runs because length() is 0.
        JSONObject species = config.getJSONObject("specie");
        JSONArray keys = species.names();
        for (int index = 0; index < species.length(); index++) {
            specieMap.put(keys.getInt(index), species.getString(keys.getString(index)));
        }

        JSONArray walkBirds = config.getJSONArray("walk_birds_species");
        for (int index = 0; index < walkBirds.length(); index++) {
            walkBirdsSpecies.add(walkBirds.getString(index));
        }

        // Each entry must be an object with id, name, price and description, or a JSONException is
        // thrown.
        JSONArray list = config.getJSONArray("elixir");

        for (int i = 0; i < list.length(); i++) {
            Elixir elixir = new Elixir();
            JSONObject object = (JSONObject)list.get(i);
            elixir.id = object.getInt("id");
            elixir.name = object.getString("name");
            elixir.price = object.getInt("price");
            elixir.description = object.getString("description");

            elixirs.add(elixir);
        }

        happySpeed = (float)config.getDouble("happy_speed");
        hungerSpeed = (float)config.getDouble("hunger_speed");
        inviteBonus = config.getInt("invite_bonus");

        // Each object becomes a Cage whose index matches its position, which is the position
        // findAvailableCage scans by.
        JSONArray cagesArray = config.getJSONArray("cages");
        for (int i = 0; i < cagesArray.length(); i++){
            JSONObject object = cagesArray.getJSONObject(i);
            Cage cage = new Cage(this, object);
            cage.index = i;
            cages.add(cage);
        }

         // The cagesArray variable is reused for gardens, which get their own indices starting
         // from 0.
         cagesArray = config.getJSONArray("gardens");
        for (int i = 0; i < cagesArray.length(); i++){
            JSONObject object = cagesArray.getJSONObject(i);
            Cage garden = new Cage(this, object);
            garden.index = i;
            gardens.add(garden);
        }

        // payment_packages itself is required, but each key inside it is optional.
        JSONObject packages = config.getJSONObject("payment_packages");
        if(packages.has("feather"))
        {
            JSONArray featherpackages = packages.getJSONArray("feather");
            featherPackages = new int[featherpackages.length()][2];
            for (int i = 0; i < featherpackages.length(); i++){
                // Element 1 of each pair goes to column 0 and element 0 to column 1, so the JSON
                // pair [100, 5] is stored as {5, 100}.
                featherPackages[i][0] = featherpackages.getJSONArray(i).getInt(1);
                featherPackages[i][1] = featherpackages.getJSONArray(i).getInt(0);
            }
        }
        if(packages.has("coin"))
        {
            JSONArray coinpackages = packages.getJSONArray("coin");
            coinPackages = new int[coinpackages.length()][2];
            for (int i = 0; i < coinpackages.length(); i++){
                coinPackages[i][0] = coinpackages.getJSONArray(i).getInt(1);
                coinPackages[i][1] = coinpackages.getJSONArray(i).getInt(0);
            }
        }

        // Replaces the defaults with a fresh four-slot array. A shorter list leaves trailing slots
        // null, and a list longer than four throws.
        if(packages.has("coin_skus")){
            JSONArray skus = packages.getJSONArray("coin_skus");
            coinSkus = new String[4];
            for (int i = 0; i < skus.length(); i++){
                coinSkus[i] = skus.getString(i);
            }
        }

        if(packages.has("feather_skus")){
            JSONArray skus = packages.getJSONArray("feather_skus");
            featherSkus = new String[4];
            for (int i = 0; i < skus.length(); i++){
                featherSkus[i] = skus.getString(i);
            }
        }

        // easter_gifts is required. A missing key inside it leaves easterCoin and easterFeather at
        // 0, or easterBirds and easterItems null.
        JSONObject easterGifts = config.getJSONObject("easter_gifts");
        if(easterGifts.has("birds")){
            JSONArray birdsGifts = easterGifts.getJSONArray("birds");
            easterBirds = new int[birdsGifts.length()];
            for (int i = 0; i < birdsGifts.length(); i++){
                easterBirds[i] = birdsGifts.getInt(i);
            }
        }
        if(easterGifts.has("items")){
            JSONArray itemsGifts = easterGifts.getJSONArray("items");
            easterItems = new int[itemsGifts.length()];
            for (int i = 0; i < itemsGifts.length(); i++){
                easterItems[i] = itemsGifts.getInt(i);
            }
        }
        if(easterGifts.has("coin")){
            easterCoin = easterGifts.getInt("coin");
        }
        if(easterGifts.has("feather")){
            easterFeather = easterGifts.getInt("feather");
        }

        // The slots are fixed: 0 birds, 1 items, 2 coin, 3 feather; an absent key leaves its slot 0.
        JSONObject giftsProbability = config.getJSONObject("gifts_probability");
        this.giftsProbability = new int[4];
        if(giftsProbability.has("birds")){
            this.giftsProbability[0] = giftsProbability.getInt("birds");
        }
        if(giftsProbability.has("items")){
            this.giftsProbability[1] = giftsProbability.getInt("items");
        }
        if(giftsProbability.has("coin")){
            this.giftsProbability[2] = giftsProbability.getInt("coin");
        }
        if(giftsProbability.has("feather")){
            this.giftsProbability[3] = giftsProbability.getInt("feather");
        }

        // Filled in place into the twelve-slot array created earlier.
        JSONArray rouletteStuff = config.getJSONArray("roulette_staff");
        for (int i = 0; i < rouletteStuff.length(); i++){
            rouletteStaff[i] = rouletteStuff.getInt(i);
        }

        JSONArray combs = config.getJSONArray("roulette_combination");
        for (int i = 0; i < combs.length(); i++){
            // Each combination object is handed whole to ItemBundle for parsing.
            ItemBundle combination = new ItemBundle((JSONObject)combs.get(i));
            rouletteCombinations.add(combination);
        }

        // Optional flags are true only when the value is exactly 1. Where optInt has a second
        // argument, that argument is the result for an absent key.
        allowSharing = config.optInt("allow_sharing") == 1;
        shopItemsVersion = config.optInt("shop_items_version");
        // Zero and absent are treated alike: goal_limit 0 or missing gives 5, while 3 gives 3.
        goalLimit = config.optInt("goal_limit") == 0 ? 5 : config.optInt("goal_limit");
        goalListVersion = config.optInt("goal_list_version");
        showGoals = config.optInt("show_goals1") == 1;
        collectionsVersion = config.optInt("collections_version");
        showCollections = config.optInt("show_collections") == 1;
        showRoulette = config.optInt("show_roulette") == 1;
        rouletteFreeSpins = config.optInt("roulette_free_spins");
        rouletteSpinFeather = config.optInt("roulette_spin_feather");
        showFishDialog = config.optInt("show_fish_dialog") == 1;
        fishUrl = config.optString("fish_url");
        showPromo = config.optInt("show_promo") == 1;
        showAds = config.optInt("show_ads1") == 1;
        // These default to 1, so tutorialFlag, showBanner and clearLocalCache are true when their
        // keys are missing, unlike the flags above.
        tutorialFlag = config.optInt("tutorial_flag", 1) == 1;
        sendHandledErrors = config.optInt("send_handled_errors") == 1;
        showBanner = config.optInt("show_banner", 1) == 1;
        clearLocalCache = config.optInt("clear_local_cache", 1) == 1;
        enableGifts = config.optInt("enable_gifts", 0) == 1;
        easterGiftDelayForFriend = config.optInt("easter_gift_delay_for_friend", 1);
        itemsDataVersion = config.optInt("items_data_version", 0);
        showUpdateDialog = config.optInt("show_update_dialog");
        updateVersion = config.optInt("update_version");
        updateDialogText = config.optString("update_dialog_text");
        updateDialogUrl = config.optString("update_dialog_url");
        instantGrowFeather = config.optInt("instant_grow_feather", 1);
        paypalApiKey = config.optInt("paypal_api_key", 1);
        oysterClaimFeather = config.optInt("oyster_claim_feather");
        oysterProduceTime = config.optInt("oyster_produce_time");
        fishUnlockFeather = config.optInt("fish_unlock_feather", 0);
        itemUnlockFeather = config.optInt("item_unlock_feather", 0);
        themeUnlockFeather = config.optInt("theme_unlock_feather", 0);
        setNotificationAlarm = config.optInt("set_notification_alarm") == 1;
        alarmRepeatInterval = config.optInt("alarm_repeate_interval");
        newItemsTabName = config.optString("new_items_tab_name");
        enableNewTab = config.optInt("enable_new_tab") == 1;
        easterClaimFeather = config.optInt("easter_claim_feather");
        showNewgamePlaybutton = config.optInt("show_newgame_playbutton") == 1;
        newgamePlaybuttonAction = config.optString("newgame_playbutton_action");
        newgameTitle = config.optString("newgame_title");
        showNewgameAnimatedPlaybutton = config.optInt("show_newgame_animatedplaybutton") == 1;
        newgameAnimatedPlaybuttonAction = config.optString("newgame_animatedplaybutton_action");
        newgameAnimatedPlaybuttonPack = config.optString("newgame_animatedplaybutton_pack");
        newgameAnimatedPlaybuttonIcon = config.optString("newgame_animatedplaybutton_icon");
        newgameAnimatedPlaybuttonPackage = config.optString("newgame_animatedplaybutton_package");
        enableHalloween = config.optInt("enable_halloween", 0) == 1;
        halloweenCandyDelay = config.optInt("hallowen_candy_delay", 1);
        enableEaster = config.optInt("enable_easter", 0) == 1;
        easterEggDelay = config.optInt("easter_egg_delay", 1);
        // Writes the static field shared by every instance.
        giftBoxId = config.optInt("gift_box_id", 1);

        // Required and replaces the defaults, so the array length follows the JSON rather than the
        // five default values.
        JSONArray halloweenCandiesP = config.getJSONArray("halloween_candies_probabilites");
        halloweenCandiesProbabilities = new int[halloweenCandiesP.length()];
        for (int i = 0; i < halloweenCandiesP.length(); i++){
            halloweenCandiesProbabilities[i] = halloweenCandiesP.getInt(i);
        }

        JSONArray easterEggsP = config.getJSONArray("easter_eggs_probabilites");
        easterEggsProbabilities = new int[easterEggsP.length()];
        for (int i = 0; i < easterEggsP.length(); i++){
            easterEggsProbabilities[i] = easterEggsP.getInt(i);
        }

        // Each item id is wrapped in a one-field object {"Item": id} so that EasterMissionReward
        // can be built from JSON; ids keep their array order.
        JSONObject easterMissionRewards = config.getJSONObject("easter_mission_rewards");
        if(easterMissionRewards.has("items")){
            JSONArray itemsArray = easterMissionRewards.getJSONArray("items");
            for(int i = 0; i < itemsArray.length(); i++)
            {
                JSONObject object = new JSONObject();
                object.put("Item", itemsArray.getInt(i));
                EasterMissionReward emr = new EasterMissionReward(object);
                this.easterMissionRewards.add(emr);
            }
        }

        // Rewards are appended in a fixed order (all birds, then items, then themes), each tagged
        // with its kind string.
        JSONObject packageRewards = config.getJSONObject("package_stuff");
        if(packageRewards.has("birds")){
            JSONArray birdsArray = packageRewards.getJSONArray("birds");
            for(int i = 0; i < birdsArray.length(); i++)
            {
                BirdSlot birdSlot = new BirdSlot(birdsArray.getInt(i), "bird");
                this.packageRewards.add(birdSlot);
            }
        }
        if(packageRewards.has("items")){
            JSONArray itemsArray = packageRewards.getJSONArray("items");
            for(int i = 0; i < itemsArray.length(); i++)
            {
                BirdSlot itemSlot = new BirdSlot(itemsArray.getInt(i), "item");
                this.packageRewards.add(itemSlot);
            }
        }
        if(packageRewards.has("themes")){
            JSONArray themesArray = packageRewards.getJSONArray("themes");
            for(int i = 0; i < themesArray.length(); i++)
            {
                BirdSlot themeSlot = new BirdSlot(themesArray.getInt(i), "theme");
                this.packageRewards.add(themeSlot);
            }
        }
        if(packageRewards.has("background")){
            // The cast requires background to be a JSON string; any other type throws
            // ClassCastException.
            this.packageBackground = (String)packageRewards.get("background");
        }

        // Written to a static field, so the most recently parsed config decides it for all
        // instances.
        enablePackageDialog = config.optInt("enable_package_dialog", 0) == 1;
        maxBirds = config.optInt("max_birds", 10);
        maxBirdTypes = config.optInt("max_bird_types", 7);
        roomNumber = config.optInt("room_number");
        featureEnabled = config.optInt("enable_limited_items") == 1;
    }

    /**
     * Returns the first cage whose level the player has reached and whose position is at or beyond
     * the count of cages the user already holds, or null if none qualifies. Example: with 2 owned
     * cages, index 1 is passed over; if cages[2] needs level 5 and the player is level 6, cages[2]
     * is returned. GameContext must already hold the player and user info.
     */
    public Cage findAvailableCage(){
        Cage cage = null;
        int playerLevel = GameContext.getInstance().player.level;
        // Starts at 1, so the first cage in the list is never offered.
        for(int i = 1; i < cages.size(); i++){
            Cage iteratedCage = (Cage)cages.get(i);
            if(iteratedCage.level <= playerLevel && i > GameContext.getInstance().userInfo.cageList.size() - 1){
                cage = iteratedCage;
                break;
            }
        }
        return cage;
    }
}
