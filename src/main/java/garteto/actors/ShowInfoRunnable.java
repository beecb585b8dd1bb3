/*
 * Runnable that sends message 28 with its bundle, which holds the bird id, to the main activity.
 */
package garteto.actors;

import android.os.Bundle;

import com.calnoria.android.game.robogame.BirdGame;

class ShowInfoRunnable implements Runnable {
   final DanceRobot robot;
   private final Bundle bundle;

   ShowInfoRunnable(DanceRobot robot, Bundle bundle) {
      this.robot = robot;
      this.bundle = bundle;
   }

   @Override
   public void run() {
      BirdGame.getInstance().mainActivity.sendMessage(28, this.bundle);
   }
}
