/*
 * A Runnable posted to the UI thread that stores a loaded bitmap on a goal without triggering
 * another load.
 */
package garteto.birdgame;

import android.graphics.Bitmap;

class GoalImageSetter implements Runnable {

    private final Bitmap bitmap;
    final Goal goal;

    GoalImageSetter(Goal goal, Bitmap bitmap) {
        this.goal = goal;
        this.bitmap = bitmap;
    }

    public void run() {
        goal.setImageDirect(bitmap);
    }
}
