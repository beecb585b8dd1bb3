package garteto.actors;

class ProductionLoopListener implements SegmentListener {
   final ProductionActor actor;
   private final FrameEventListener loop;

   ProductionLoopListener(ProductionActor actor, FrameEventListener loop) {
      this.actor = actor;
      this.loop = loop;
   }

   @Override
   public void onSegment(SegmentEvent event, FrameEventListener frame) {
      this.actor.scheduleAction(this.loop.index);
   }
}
