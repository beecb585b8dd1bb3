/*
 * Timer callback for robot chats: on each tick it calls spawnRobots only when the stage holds at
 * least two birds and the conversation holds neither robot.
 */
package garteto.game;

import garteto.game2.GameStage;
import garteto.util.Timer;
import garteto.util.TimerListener;

class ConversationTrigger implements TimerListener
{
    final RobotConversation outer;
    
    ConversationTrigger(final RobotConversation conversation) {
        this.outer = conversation;
    }
    
    @Override
    public void onTimer(final Timer timer) {
        if (GameStage.instance.getBirds().size() > 1 && this.outer.leftRobot == null && this.outer.rightRobot == null) {
            this.outer.spawnRobots();
        }
    }
}
