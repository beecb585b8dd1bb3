/*
 * Handles the end timer of a dance. It unregisters the robot as pet listener, stops the end timer
 * and clears the dancing flag, then calls endDance to reset every dancer.
 */
package garteto.actors;

import garteto.game2.GameStage;
import garteto.util.Timer;
import garteto.util.TimerListener;

class DanceEndListener implements TimerListener {
   final DanceRobot robot;

   DanceEndListener(DanceRobot robot) {
      this.robot = robot;
   }

   @Override
   public void onTimer(Timer timer) {
      GameStage.instance.unregisterPetListener(this.robot);
      this.robot.danceEndTimer.stop();
      this.robot.dancing = false;
      this.robot.endDance();
   }
}
