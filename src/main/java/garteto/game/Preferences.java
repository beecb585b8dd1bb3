/*
 * Lazily created singleton wrapping one SharedPreferences file and one shared editor for sound
 * settings, cached player resources, user ids, sync versions and dialog flags. load(Context) must
 * run before any call that reads or writes storage, because it creates both prefs and editor.
 * Getters read straight from storage with a fixed default, and most setters commit at once.
 * setUserId only stages its value on the shared editor until some later commit.
 */
package garteto.game;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.calnoria.android.game.robogame.BirdGame;

import garteto.birdgame.UserInfo;
import garteto.util.ActionListener;

public class Preferences {

	private static Preferences instance;

	/**
	 * Keys must stay exactly as written, since changing one makes values saved under the old key
	 * unreachable.
	 */
	private SharedPreferences prefs;
	/**
	 * One editor is reused for every write, so a staged but uncommitted change is written by
	 * whichever commit comes next.
	 */
	private SharedPreferences.Editor editor;

	public boolean musicEnabled;
	public boolean soundEnabled;

	public static Preferences getInstance() {
		if (instance == null)
			instance = new Preferences();
		return instance;
	}

	public void load(Context context) {

		// Mode 0 is Context.MODE_PRIVATE; the file name is fixed, so every load reads the same
		// stored values.
		prefs = context.getSharedPreferences("activity.MainActivity", 0);
		editor = prefs.edit();

		// Both default to true, so a first run starts with music and sound on.
		musicEnabled = prefs.getBoolean("preference.music", true);
		soundEnabled = prefs.getBoolean("preference.sound", true);

		// Pushes the loaded sound flag into SoundPlayer so the two agree before any toggle.
		SoundPlayer.getInstance().enabled = soundEnabled;
	}

	public void toggleMusic(Music music) {
		// A null Music changes nothing, not even the stored flag.
		if (music != null) {			
			// The new state comes from whether the music is playing, not from the stored flag:
			// playing music is paused and saved as false, paused music is played and saved as
			// true.
			musicEnabled = music.isPlaying();

			musicEnabled = !musicEnabled;

			editor.putBoolean("preference.music", musicEnabled).commit();
			
			if (musicEnabled) 
				music.play();
			else
				music.pause();
		}
	}

	public void toggleSound() {
		// Flips the flag, commits it, then mirrors it into SoundPlayer.
		soundEnabled = !soundEnabled;
		editor.putBoolean("preference.sound", soundEnabled).commit();
		SoundPlayer.getInstance().enabled = soundEnabled;
	}

	/**
	 * -1 means no cached value; resetResources writes -1 to mark coins, feathers and experience
	 * unknown.
	 */
	public int getCoins() {
		return prefs.getInt("preference.coins", -1);
	}

	public int getFeather() {
		return prefs.getInt("preference.feather", -1);
	}
	
	public int getExperience() {
	    return prefs.getInt("preference.experience", -1);
	}

	public void setTxtQuality(int value) {
		editor.putInt("preference.txt.quality", value).commit();		
	}

	public int getImgQuality(int defaultValue) {
		return prefs.getInt("preference.img.quality", defaultValue);
	}

	public void setImgQuality(int value) {
		editor.putInt("preference.img.quality", value).commit();		
	}

	public int getAnimQuality(int defaultValue) {
		return prefs.getInt("preference.anim.quality", defaultValue);
	}

	public void setAnimQuality(int value) {
		editor.putInt("preference.anim.quality", value).commit();		
	}

	/**
	 * Three puts share one commit, so the values are written together.
	 */
	public void resetResources(){
		editor.putInt("preference.coins", -1);
		editor.putInt("preference.feather", -1);
		editor.putInt("preference.experience", -1);
		editor.commit();
	}
	
	public String getUserId() {
		return prefs.getString("preference.user.id", "-1");
	}
	
	/**
	 * Only stages the value; it reaches storage on the next commit through this editor, such as
	 * saveUserState or any committing setter.
	 */
	public void setUserId(String userId){
		editor.putString("preference.user.id", userId);
	}
	
	/**
	 * Defaults to null, unlike getUserId, which defaults to "-1".
	 */
	public String getBirdlandUserId() {
	    return prefs.getString("preference.birdland.user.id", null);
	}
	
	public void setBirdlandUserId(String userId){
	    editor.putString("preference.birdland.user.id", userId).commit();
	}
	
	/**
	 * Copies coins, feathers, experience and uid from GameContext's user info into storage,
	 * writing the uid under both id keys, and records the current time as the last-in time in one
	 * commit.
	 */
	public void saveUserState() {

		GameContext context = GameContext.getInstance();
		// Returns without writing anything if either singleton is missing.
		if (context == null) return;

		BirdGame instance = BirdGame.getInstance();
		if (instance == null) return;

		UserInfo userInfo = context.userInfo;

		editor.putInt("preference.coins", userInfo.coins);
		editor.putInt("preference.feather", userInfo.feathers);
		editor.putInt("preference.experience", userInfo.experience);
		editor.putString("preference.user.id", userInfo.uid);
		editor.putString("preference.birdland.user.id", userInfo.uid);

		// Milliseconds since the epoch; getLastInTime reads it back, or -1 when never saved.
		editor.putLong("preference.last.in", System.currentTimeMillis());
		
		editor.commit();
	}

	public long getLastInTime() {
		return prefs.getLong("preference.last.in", -1);
	}

	public void setLastInTime(long lastInTime) {
		editor.putLong("preference.last.in", lastInTime);
		editor.commit();
	}

	public boolean isNotificationsOn() {
		return prefs.getBoolean("preference.notificatins.on", true);
	}

	public void setNotificationsOn(boolean notificationsOn) {
		editor.putBoolean("preference.notificatins.on", notificationsOn);
		editor.commit();
	}

	public boolean isSendNotifications() {
		return prefs.getBoolean("preference.send.notifications", true);
	}	

	public void setSendNotifications(boolean sendNotifications) {
		editor.putBoolean("preference.send.notifications", sendNotifications);
		editor.commit();
	}

	/**
	 * True until setFirstTime(false) is stored.
	 */
	public boolean isFirstTime() {
		return prefs.getBoolean("preference.is.first.time", true);
	}
	
	public void setFirstTime(boolean isFirstTime) {
		editor.putBoolean("preference.is.first.time", isFirstTime);
		editor.commit();
	}

	/**
	 * -1 means no version is stored yet; resetVersions writes that value back.
	 */
	public int getShopItemsVersion() {
		return prefs.getInt("preference.shop.items.version", -1);
	}
	
	public void setShopItemsVersion(int shopItemsVersion) {
		editor.putInt("preference.shop.items.version", shopItemsVersion).commit();
	}

	public int getGoalVersion() {
		return prefs.getInt("preference.goal.version", -1);	
	}

	public void setGoalVersion(int goalVersion) {
		editor.putInt("preference.goal.version", goalVersion).commit();
	}

	/**
	 * Both versions return to -1, the default used when nothing is stored.
	 */
	public void resetVersions() {
		setGoalVersion(-1);
		setShopItemsVersion(-1);
	}
	
	public boolean isShowTooManyBirdTypesDialog() {
		return prefs.getBoolean("preference.show.too.many.bird.types.dialog", true);
	}
	
	public void setShowTooManyBirdTypesDialog(boolean showTooManyBirdTypesDialog) {
		editor.putBoolean("preference.show.too.many.bird.types.dialog", showTooManyBirdTypesDialog).commit();		
	}

	public int getWallpaperShowCount() {
		return prefs.getInt("preference.wallpaper.show.count", 0);		
	}

	public boolean isJustConnected() {
		return prefs.getBoolean("preference.just.connected", false);
	}

	public void setJustConnected(boolean justConnected) {
		editor.putBoolean("preference.just.connected", justConnected).commit();
	}
	
	public boolean hasName() {
		return prefs.getBoolean("preference.has.name", false);
	}

	public void setHasName(boolean hasName) {
		editor.putBoolean("preference.has.name", hasName).commit();
	}
	
	/**
	 * Missing or negative values read as 0, e.g. a stored -3 returns 0.
	 */
	public int getItemsDataVersion() {
	    int v = prefs.getInt("preference.items.data.version", 0);
	    return v >= 0 ? v : 0;
	}
	
	public void setItemsDataVersion(int version) {
	    editor.putInt("preference.items.data.version", version).commit();
	}
	
	public int getCollectionVersion() {
	    return prefs.getInt("preference.collection.version", -1);
	}
	
	public void setCollectionVersion(int version) {
	    editor.putInt("preference.collection.version", version).commit();
	}
	
    /**
     * Defaults to the first language code when none is stored.
     */
    public String getLanguageNewVersion() {
        return prefs.getString("preference.language.newversion", ActionListener.languageCodes[0]);
    }
    
    public void setLanguageNewVersion(String languageCode) {
        editor.putString("preference.language.newversion", languageCode).commit();
    }
    
    public boolean isLanguageToast() {
        return prefs.getBoolean("preference.language.toast", true);
    }

    public void setLanguageToast(boolean languageToast) {
        editor.putBoolean("preference.language.toast", languageToast).commit();
    }
    
    public void setHasEasterItem(boolean hasEasterItem) {
        editor.putBoolean("preference.has.easter_item", hasEasterItem).commit();
    }
    
    public boolean isSawEasterDialog(){
    	return prefs.getBoolean("preference.saw_easter_dialog", false);
    }
    
    public void setSawEasterDialog(boolean value){
    	editor.putBoolean("preference.saw_easter_dialog", value).commit();
    }
    
    public boolean isUnlockedConnected() {
        return prefs.getBoolean("preference.unlocked.connected", false);
    }

    public void setUnlockedConnected(boolean unlockedConnected) {
        editor.putBoolean("preference.unlocked.connected", unlockedConnected).commit();
    }   
    
    public boolean isRouletteGoodsSynched() {
        return prefs.getBoolean("preference.roulette.goods.synched", false);
    }
    
    public void setRouletteGoodsSynched(boolean rouletteGoodsSynched) {
        editor.putBoolean("preference.roulette.goods.synched", rouletteGoodsSynched).commit();        
    }
    
    /**
     * The spin count defaults to 0 when nothing is stored.
     */
    public int getRouletteSpinsCount() {
        return prefs.getInt("preference.roulette.spins.count", 0);
    }
    
    public void setRouletteSpinsCount(int count) {
        editor.putInt("preference.roulette.spins.count", count).commit();
    }
    
    public String getRouletteSpinDate() {
        // A fixed past date string is the default before any spin is saved.
        return prefs.getString("preference.roulette.spin.date.string", "2010-01-01");
    }
    
    public void setRouletteSpinDate(String date) {
        editor.putString("preference.roulette.spin.date.string", date).commit();
    }

	/**
	 * The cursor starts at 0 when unset.
	 */
	public int getSpecialCollectionRewardCursor() {
		return prefs.getInt("preference.special.collection.reward.cursor", 0);
	}
	
	public void setSpecialCollectionRewardCursor(int cursor) {
		editor.putInt("preference.special.collection.reward.cursor", cursor).commit();
	}
	
   /**
    * Both dialog flags in this group default to false, unlike the too-many-bird-types flag, which
    * defaults to true.
    */
   public boolean isShowGooglePlusRestoreDialog() {
        return prefs.getBoolean("preference.show.google.plus.restore.dialog", false);
    }
    
    public void setShowGooglePlusRestoreDialog(boolean show) {
        editor.putBoolean("preference.show.google.plus.restore.dialog", show).commit();
    }
    
    public boolean isShowGooglePlusConnectDialog() {
        return prefs.getBoolean("preference.show.google.plus.connect.dialog", false);
    }
    
    public void setShowGooglePlusConnectDialog(boolean show) {
        editor.putBoolean("preference.show.google.plus.connect.dialog", show).commit();
    }
}
