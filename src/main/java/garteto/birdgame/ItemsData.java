package garteto.birdgame;

import java.util.HashMap;

import garteto.model.AnimationCommand;
import garteto.model.AnimationConfig;
import garteto.model.AnimationEvent;

import org.xml.sax.Attributes;

/**
 * The items' animations from items_data.xml, by item id: an item element, its keyframe elements
 * and their action elements, in document order.
 */
public class ItemsData {

    public final HashMap<String, AnimationConfig> animations = new HashMap<String, AnimationConfig>();
    public boolean loaded;
    private AnimationConfig item;
    private AnimationEvent keyframe;

    /** item: id (required), delay, startX, startY, endX, endY. */
    public void parseItem(Attributes attributes) {
        item = new AnimationConfig();
        item.delay = number(attributes, "delay", 0);
        item.startX = number(attributes, "startX", Float.MIN_VALUE);
        item.startY = number(attributes, "startY", Float.MIN_VALUE);
        item.endX = number(attributes, "endX", Float.MIN_VALUE);
        item.endY = number(attributes, "endY", Float.MIN_VALUE);
        animations.put(attributes.getValue("id"), item);
    }

    /** keyframe of the last item: frame, interval, count. */
    public void parseKeyframe(Attributes attributes) {
        keyframe = new AnimationEvent();
        keyframe.frame = (int) number(attributes, "frame", 0);
        keyframe.interval = number(attributes, "interval", 0);
        keyframe.count = (int) number(attributes, "count", 0);
        item.events.add(keyframe);
    }

    /** action of the last keyframe: type, value. */
    public void parseAction(Attributes attributes) {
        AnimationCommand command = new AnimationCommand();
        command.type = (int) number(attributes, "type", 0);
        command.value = (int) number(attributes, "value", 0);
        keyframe.commands.add(command);
    }

    public void finishItems() {
        loaded = true;
    }

    private static float number(Attributes attributes, String name, float absent) {
        String value = attributes.getValue(name);
        return value == null ? absent : Float.parseFloat(value);
    }
}
