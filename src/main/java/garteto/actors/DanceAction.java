/*
 * Callback that plays the robot's "dance" animation again each time it is run.
 */
package garteto.actors;

class DanceAction implements Callback {
   final DanceRobot robot;

   DanceAction(DanceRobot robot) {
      this.robot = robot;
   }

   @Override
   public void run() {
      this.robot.playAnimation("dance");
   }
}
