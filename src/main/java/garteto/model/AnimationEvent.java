package garteto.model;

import java.util.ArrayList;

/**
 * A keyframe of an item's animation: at frame, the frame interval and count to use and the
 * commands to run.
 */
public class AnimationEvent {
    public int frame;
    public float interval;
    public int count;
    public ArrayList commands = new ArrayList();
}
