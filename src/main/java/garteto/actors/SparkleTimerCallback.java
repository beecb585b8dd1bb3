/*
 * On each tick of a SparkleActor's timer, spawns notes only while the item is toggled on.
 */
package garteto.actors;

import garteto.util.Timer;
import garteto.util.TimerListener;

class SparkleTimerCallback implements TimerListener {
    final SparkleActor actor;

    SparkleTimerCallback(SparkleActor actor) {
        this.actor = actor;
    }

    @Override
    public void onTimer(Timer t) {
        if (this.actor.data.toggled) {
            this.actor.spawnNotes();
        }
    }
}
