/*
 * Touch handler for the recharge icon. In GameStage mode 1 a touch-down calls onTap, and it
 * returns false in every mode, so libGDX sends this listener no later events for that touch.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game2.GameStage;

class RobotTouchListener extends InputListener {
   final DanceRobot robot;

   RobotTouchListener(DanceRobot robot) {
      this.robot = robot;
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if(GameStage.mode == 1) {
         this.robot.onTap();
         return false;
      } else {
         return false;
      }
   }
}
