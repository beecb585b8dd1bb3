/*
 * Handles the start timer. Unless the stage has a music bird, it collects dancers. If any are
 * found, it registers the robot as pet listener, resets it and schedules action 13. With no
 * dancers found, the robot is left as it was.
 */
package garteto.actors;

import garteto.game2.GameStage;
import garteto.util.Timer;
import garteto.util.TimerListener;

class DanceStartListener implements TimerListener {
   final DanceRobot robot;

   DanceStartListener(DanceRobot robot) {
      this.robot = robot;
   }

   @Override
   public void onTimer(Timer timer) {
      if(!GameStage.instance.hasMusicBird()) {
         this.robot.planRandomWalk();
         if(this.robot.dancers.size() > 0) {
            GameStage.instance.registerPetListener((BotActor)this.robot);
            this.robot.resetBot();
            this.robot.scheduleAction(13);
         }
      }

   }
}
