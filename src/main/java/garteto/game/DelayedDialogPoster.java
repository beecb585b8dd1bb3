/*
 * Runs on the UI thread; new Handler() binds to that thread's looper and schedules ShowDialogTask
 * three seconds later.
 */
package garteto.game;

import android.os.Handler;

class DelayedDialogPoster implements Runnable {
    final BreedingAnimation breeding;

    DelayedDialogPoster(BreedingAnimation breedingAnimation) {
        breeding = breedingAnimation;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShowDialogTask(this), 3000);
    }
}
