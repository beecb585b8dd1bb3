package garteto.game;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class RightRobotDelayListener implements ActionCallback
{
    final RobotConversation outer;
    private final float delay;
    
    RightRobotDelayListener(final RobotConversation conversation, final float delay) {
        this.outer = conversation;
        this.delay = delay;
    }
    
    @Override
    public void onAction(final int n, final ActionEvent actionEvent) {
        // The robot may have been released before this fires, and then the line is skipped. delay
        // is the line's duration.
        if (this.outer.rightRobot != null) {
            this.outer.rightRobot.speak(this.delay);
        }
    }
}
