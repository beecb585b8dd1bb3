package garteto.birdgame;

import com.badlogic.gdx.math.Vector2;

/**
 * One queued command of a pet: the action code, and for a turn (action 7) the facing.
 */
public class AnimationStep {
    public int action;
    public int direction;
    public Vector2 point;
    public int repeatCount;
    public boolean interruptible = true;
    public boolean lockOnSound;
    public boolean lockOnConversation;
}
