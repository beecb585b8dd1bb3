/*
 * Completion callback of the recharge ExpBar. It calls restore on the robot.
 */
package garteto.actors;

class RechargeListener implements CompletionListener {
   final DanceRobot robot;

   RechargeListener(DanceRobot robot) {
      this.robot = robot;
   }

   @Override
   public void onComplete() {
      this.robot.restore();
   }
}
