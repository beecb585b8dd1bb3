/*
 * Applies one AnimationEvent to a DraggableActor when its result arrives. DraggableActor.applyData
 * wraps each event of an AnimationConfig in one of these, held by a FrameEventListener for the
 * event's frame.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;

import garteto.model.AnimationCommand;
import garteto.model.AnimationEvent;

class ActionCallback implements ResultListener {
    private final AnimationEvent data;
    final DraggableActor actor;

    ActionCallback(DraggableActor draggableActor, AnimationEvent animationEventData) {
        this.actor = draggableActor;
        this.data = animationEventData;
    }

    @Override
    public void onResult(Actor sprite, ActionButton listener) {
        // The interval and count are applied on every call, even when the event carries no
        // commands.
        this.actor.frameInterval = this.data.interval;
        this.actor.onCountChanged(this.data.count);
        // A null command list leaves only the interval and count change.
        if (this.data.commands != null) {
            Iterator it = this.data.commands.iterator();
            while (it.hasNext()) {
                AnimationCommand animationEventCommandData = (AnimationCommand) it.next();
                // Commands run in list order: type 1 stops the loop, 2 plays it, 3 and 4 pass
                // their value as the looping or current frame index, and any other type is
                // ignored.
                if (animationEventCommandData.type == 1) {
                    this.actor.stopLoop();
                } else if (animationEventCommandData.type == 2) {
                    this.actor.playLoop();
                } else if (animationEventCommandData.type == 3) {
                    this.actor.setLoopingFrameIndex(animationEventCommandData.value);
                } else if (animationEventCommandData.type == 4) {
                    this.actor.setFrameIndex(animationEventCommandData.value);
                }
            }
        }
    }
}
