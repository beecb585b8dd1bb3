/*
 * Tween callback that makes the conversation's right robot speak for one line's duration when the
 * delay is up. The null check skips it if the robot was released before the tween fired.
 */
package garteto.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RightRobotDelayListener implements TweenCallback
{
    final RobotConversation outer;
    private final float delay;
    
    RightRobotDelayListener(final RobotConversation conversation, final float delay) {
        this.outer = conversation;
        this.delay = delay;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween<?> actionEvent) {
        if (this.outer.rightRobot != null) {
            this.outer.rightRobot.speak(this.delay);
        }
    }
}
