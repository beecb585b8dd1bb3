package garteto.actors;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class DancerAnimListener implements ActionCallback {
   final DanceRobot robot;
   private final BotActor dancer;

   DancerAnimListener(DanceRobot robot, BotActor dancer) {
      this.robot = robot;
      this.dancer = dancer;
   }

   @Override
   public void onEvent(int type, ActionEvent source) {
      this.dancer.resetBot();
      this.dancer.setTarget(this.robot);
      if(this.dancer.botData.category.equals("music")) {
         this.dancer.scheduleAction(14);
      } else {
         this.dancer.scheduleAction(13);
      }

   }
}
