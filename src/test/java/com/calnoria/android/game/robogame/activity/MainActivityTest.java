/*
 * Robolectric tests of MainActivity's options menu in a running game. cage() launches the game and
 * waits until the game screen has loaded and has its music. menu() then builds the menu through
 * onCreateOptionsMenu and onPrepareOptionsMenu, as the framework would, so item check states match
 * the current settings. Each test selects items, plays one frame so the game applies the change,
 * and checks both the game's state and the stored preference. Item 1 is Music; items 2 to 4
 * between them turn sound off and set image and animation quality to 2.
 */
package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import android.view.Menu;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import garteto.actors.BotActor;
import garteto.game.Preferences;
import garteto.game.SoundPlayer;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;

/** MainActivity's settings menu in the running game, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static Start cage() throws Exception {
		Start start = Start.launch();
		// Waits for the music as well, since the first test reads GameScreen.instance.music right
		// away.
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading && GameScreen.instance.music != null));
		return start;
	}

	/** The options menu as the framework makes it when the player opens it. */
	private static Menu menu(MainActivity activity) {
		// RoboMenu is Robolectric's in-memory menu.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void theMenuTurnsTheMusicOffAndOnAndTheSettingFollows() throws Exception {
		Start start = cage();
		Music music = GameScreen.instance.music;
		assertTrue(music.isPlaying());
		Menu menu = menu(start.activity);
		assertEquals("Music", menu.findItem(1).getTitle().toString());
		assertTrue(menu.findItem(1).isChecked());
		// One frame is played after each toggle so the game side has applied the change before the
		// music is checked.
		start.activity.onOptionsItemSelected(menu.findItem(1));
		start.frame();
		assertFalse(music.isPlaying());
		// Stored in the "activity.MainActivity" preferences file; the default true means a missing
		// key would fail the check.
		assertFalse(start.activity.getSharedPreferences("activity.MainActivity", 0).getBoolean("preference.music", true));
		// Rebuilt so the item's check mark is read fresh from the new setting.
		menu = menu(start.activity);
		assertFalse(menu.findItem(1).isChecked());
		start.activity.onOptionsItemSelected(menu.findItem(1));
		start.frame();
		assertTrue(music.isPlaying());
		assertTrue(Preferences.getInstance().musicEnabled);
		start.server.stop();
	}

	/** Sound off silences the effects; low image quality (2) filters the pets' textures Nearest; each is stored. */
	@Test
	public void soundAndQualityFollowTheMenu() throws Exception {
		Start start = cage();
		Menu menu = menu(start.activity);
		// Selects each of items 2, 3 and 4 once, then plays a single frame for all three changes.
		for (int item = 2; item <= 4; item++)
			start.activity.onOptionsItemSelected(menu.findItem(item));
		start.frame();
		assertFalse(SoundPlayer.getInstance().enabled);
		assertEquals(2, Preferences.getInstance().getImgQuality(1));
		assertEquals(2, Preferences.getInstance().getAnimQuality(1));
		// frames is private in BotActor, so it is read by reflection; the first bird's first frame
		// must now use a Nearest minifying filter.
		Field frames = BotActor.class.getDeclaredField("frames");
		frames.setAccessible(true);
		Array pages = (Array) frames.get(GameStage.instance.getBirds().get(0));
		assertEquals(Texture.TextureFilter.Nearest, ((TextureRegion) pages.get(0)).getTexture().getMinFilter());
		start.server.stop();
	}
}
