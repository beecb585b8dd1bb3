/*
 * Advances a FeedingActor to its next command when its eat animation completes.
 */
package garteto.actors;

class FeedingCallback implements Callback {
    final FeedingActor actor;

    FeedingCallback(FeedingActor actor) {
        this.actor = actor;
    }

    @Override
    public void run() {
        this.actor.nextCommand();
    }
}
