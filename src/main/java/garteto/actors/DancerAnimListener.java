/*
 * Tween callback fired after a dancer's random delay. It resets the dancer, sets the robot as its
 * target, and schedules action 14 for bots of type "music" and action 13 for all other bots.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class DancerAnimListener implements TweenCallback {
   final DanceRobot robot;
   private final BotActor dancer;

   DancerAnimListener(DanceRobot robot, BotActor dancer) {
      this.robot = robot;
      this.dancer = dancer;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.dancer.resetBot();
      this.dancer.setTarget(this.robot);
      if(this.dancer.botData.type.equals("music")) {
         this.dancer.scheduleAction(14);
      } else {
         this.dancer.scheduleAction(13);
      }

   }
}
