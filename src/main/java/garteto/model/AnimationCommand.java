package garteto.model;

/**
 * A command run at a keyframe: 1 stop the loop, 2 play it, 3 set the looping frame, 4 set the
 * frame (to value).
 */
public class AnimationCommand {
    public int type;
    public int value;
}
