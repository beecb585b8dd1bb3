/*
 * Called when the 18.5 second breeding timer ends; it runs the animation's finish step, the same
 * one skip reaches.
 */
package garteto.game;

import garteto.util.Timer;
import garteto.util.TimerListener;

class TimerFinishListener implements TimerListener {
    final BreedingAnimation breeding;

    TimerFinishListener(BreedingAnimation breedingAnimation) {
        breeding = breedingAnimation;
    }

    @Override
    public void onTimer(Timer timer) {
        breeding.finish();
    }
}
