package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading && GameScreen.instance.music != null));
		return start;
	}

	@Test
	public void theMenuTurnsTheMusicOffAndOnAndTheSettingFollows() throws Exception {
		Start start = cage();
		Music music = GameScreen.instance.music;
		assertTrue(music.isPlaying());
		shadowOf(start.activity).clickMenuItem(1);
		start.frame();
		assertFalse(music.isPlaying());
		assertFalse(start.activity.getSharedPreferences("activity.MainActivity", 0).getBoolean("preference.music", true));
		shadowOf(start.activity).clickMenuItem(1);
		start.frame();
		assertTrue(music.isPlaying());
		assertTrue(Preferences.getInstance().musicEnabled);
		start.server.stop();
	}

	/** Sound off silences the effects; low image quality (2) filters the pets' textures Nearest; each is stored. */
	@Test
	public void soundAndQualityFollowTheMenu() throws Exception {
		Start start = cage();
		shadowOf(start.activity).clickMenuItem(2);
		shadowOf(start.activity).clickMenuItem(3);
		shadowOf(start.activity).clickMenuItem(4);
		start.frame();
		assertFalse(SoundPlayer.getInstance().enabled);
		assertEquals(2, Preferences.getInstance().getImgQuality(1));
		assertEquals(2, Preferences.getInstance().getAnimQuality(1));
		Field frames = BotActor.class.getDeclaredField("frames");
		frames.setAccessible(true);
		Array pages = (Array) frames.get(GameStage.instance.getBirds().get(0));
		assertEquals(Texture.TextureFilter.Nearest, ((TextureRegion) pages.get(0)).getTexture().getMinFilter());
		start.server.stop();
	}
}
