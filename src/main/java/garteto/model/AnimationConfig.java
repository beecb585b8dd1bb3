package garteto.model;

import java.util.ArrayList;

/**
 * An item's animation from items_data.xml: start delay, optional start and end points
 * (Float.MIN_VALUE = unset) and its keyframes.
 */
public class AnimationConfig {
    public float delay;
    public float startX = Float.MIN_VALUE;
    public float startY = Float.MIN_VALUE;
    public float endX = Float.MIN_VALUE;
    public float endY = Float.MIN_VALUE;
    public ArrayList events = new ArrayList();
}
