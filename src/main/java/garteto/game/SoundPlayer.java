package garteto.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;

import garteto.birdgame.Bird;

/**
 * Plays sound effects and music from "snd/<name>.ogg". Effects play only while enabled (the sound
 * setting), music only while the music setting is on.
 */
public class SoundPlayer {

    private static SoundPlayer instance;

    public boolean enabled = true;
    private final HashMap sounds = new HashMap();
    private final HashMap musics = new HashMap();

    public static SoundPlayer getInstance() {
        if (instance == null)
            instance = new SoundPlayer();
        return instance;
    }

    /** Starts the main soundtrack. */
    public void play() {
        playMusic("normalsoundtrack", true);
    }

    public void play(Sound sound) {
        if (enabled && sound != null)
            sound.play();
    }

    public void playSound(Sound sound) {
        play(sound);
    }

    /** A named effect, once or looping. */
    public void play(String name, boolean loop) {
        if (!enabled)
            return;
        Sound sound = (Sound) sounds.get(name);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal("snd/" + name + ".ogg"));
            sounds.put(name, sound);
        }
        if (loop)
            sound.loop();
        else
            sound.play();
    }

    public void playSound(String name, boolean loop) {
        play(name, loop);
    }

    /** A pet's sound. */
    public void play(String name, Bird bird) {
        play(name, false);
    }

    /** One of the three speech sounds, at random. */
    public String getSpeechSound() {
        return "speech" + MathUtils.random(1, 3);
    }

    public Music getMusic(String name) {
        Music music = (Music) musics.get(name);
        if (music == null) {
            music = Gdx.audio.newMusic(Gdx.files.internal("snd/" + name + ".ogg"));
            musics.put(name, music);
        }
        return music;
    }

    public void playMusic(String name, boolean loop) {
        Music music = getMusic(name);
        music.setLooping(loop);
        if (Preferences.getInstance().musicEnabled)
            music.play();
    }

    public void stopMusic(Music music) {
        if (music != null)
            music.stop();
    }
}
