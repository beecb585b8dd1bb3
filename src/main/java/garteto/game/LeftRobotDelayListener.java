/*
 * Tween callback that makes the conversation's left robot speak for one line's duration when the
 * delay is up. The null check skips it if the robot was released before the tween fired.
 */
package garteto.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LeftRobotDelayListener implements TweenCallback
{
    final RobotConversation outer;
    private final float delay;
    
    LeftRobotDelayListener(final RobotConversation conversation, final float delay) {
        this.outer = conversation;
        this.delay = delay;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween<?> actionEvent) {
        if (this.outer.leftRobot != null) {
            this.outer.leftRobot.speak(this.delay);
        }
    }
}
