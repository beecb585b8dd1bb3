package garteto.actor;

/**
 * Facing for an AnimationStep's direction, named by the robot's side in a talk: the left robot is
 * drawn unflipped (SkeletonActor.PLAY_ONCE, facing right), the right one flipped (LOOP_INFINITE).
 */
public class Facing {
    public static final int LEFT = 1;
    public static final int RIGHT = -1;
}
