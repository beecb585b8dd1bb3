/*
 * End-frame callback that setupSegment installs. It sets the looping frame index to its segment's
 * loop frame and ignores its arguments.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ProductionLoopListener implements ResultListener {
   final ProductionActor actor;
   private final FrameEventListener loop;

   ProductionLoopListener(ProductionActor actor, FrameEventListener loop) {
      this.actor = actor;
      this.loop = loop;
   }

   @Override
   public void onResult(Actor event, ActionButton frame) {
      this.actor.setLoopingFrameIndex(this.loop.index);
   }
}
