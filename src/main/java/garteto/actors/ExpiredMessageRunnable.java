/*
 * Runnable that ProductionActor.handleTap posts when productionTime is 0. It shows a toast saying
 * the item, named from itemInfo, has expired.
 */
package garteto.actors;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ExpiredMessageRunnable implements Runnable {
   final ProductionActor actor;

   ExpiredMessageRunnable(ProductionActor actor) {
      this.actor = actor;
   }

   @Override
   public void run() {
      Toaster.show(BirdGame.getInstance().mainActivity.getApplicationContext(),
            "Your " + this.actor.itemInfo.name + " has expired. Buy a new one!", 0);
   }
}
