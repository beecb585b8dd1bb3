/*
 * Plays the spin sound once, not looped, through the shared SoundPlayer.
 */
package garteto.util;

import garteto.game.SoundPlayer;

public class SoundEffects {

    /** The roulette's spin sound. */
    public static void playSpin() {
        SoundPlayer.getInstance().play("spin", false);
    }
}
