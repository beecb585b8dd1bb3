/*
 * Finishes showing a cage. It refreshes the screen, shows the pet hint, applies the stored image
 * quality, and then drains GameScreen's pendingItems queue in order. If rewards are enabled, the
 * cage set through setCageInfo belongs to another user, and the reward dialog has not been seen,
 * it finds the basket critter on the stage and posts a ShowRewardRunnable to the UI thread.
 */
package garteto.screens;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.actors.DraggableActor;
import garteto.game.Preferences;
import garteto.game.GameContext;
import garteto.birdgame.Player;
import garteto.game2.GameStage;

class CageFinishTask implements CageTaskInterface {
    final GameScreen owner;
    private Player cageInfo;
    
    CageFinishTask(final GameScreen outer) {
        super();
        this.owner = outer;
    }
    
    public void runPending() {
        (BirdGame.getInstance().mainActivity).refreshScreen();
        GameStage.instance.showPetHint();
        GameStage.instance.setImageQuality(Preferences.getInstance().getImgQuality(1));
        if (owner.pendingItems.size() > 0) {
            // Removing index 0 each time runs the items first-in first-out, and any item added
            // while draining is run as well.
            while (owner.pendingItems.size() > 0) {
                owner.pendingItems.remove(0).run();
            }
        }
        // Offer the reward dialog only once, and only in another player's cage
        if (GameContext.getInstance().session.settings.allowRewards && cageInfo != null && !cageInfo.uid.equals(GameContext.getInstance().session.userId) && !Preferences.getInstance().isSawEasterDialog()) {
            final DraggableActor draggable = basketOnStage();
            if (draggable != null) {
                BirdGame.getInstance().runOnUiThread(new ShowRewardRunnable(this, draggable));
            }
        }
    }
    
    public void setCageInfo(final Player info) {
        this.cageInfo = info;
    }

    /** The basket on the stage (a visitor's reward comes from it), or null. */
    private static DraggableActor basketOnStage() {
        for (Object critter : GameStage.instance.critters) {
            if (((DraggableActor) critter).data.isBasket)
                return (DraggableActor) critter;
        }
        return null;
    }
}
