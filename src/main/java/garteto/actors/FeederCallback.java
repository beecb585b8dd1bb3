/*
 * Relays the meter's completion to FeedingActor.onFeederReached, which may refill the feeder.
 */
package garteto.actors;

class FeederCallback implements CompletionListener {
    final FeedingActor actor;

    FeederCallback(FeedingActor actor) {
        this.actor = actor;
    }

    @Override
    public void onComplete() {
        this.actor.onFeederReached();
    }
}
