/*
 * Sends a DraggableActor's shared save bundle to the main activity as message 4; saveItem queues
 * it.
 */
package garteto.actors;

import com.calnoria.android.game.robogame.BirdGame;

class ItemSaveTask implements Runnable {
    final DraggableActor actor;

    ItemSaveTask(DraggableActor actor) {
        this.actor = actor;
    }

    @Override
    public void run() {
        BirdGame.getInstance().mainActivity.sendMessage(4, this.actor.saveData);
    }
}
