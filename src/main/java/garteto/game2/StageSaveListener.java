package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.SaveListener;
import garteto.util.GameMode;

/**
 * Told when the shop catalogue has loaded (on the answer's thread, so the work is queued for the
 * game thread): undoes the dimming buildHud() gives the shop and special offer buttons while the
 * shop is not ready, and shows the shop button in the own cage.
 */
class StageSaveListener implements SaveListener, Runnable
{
    StageSaveListener(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onSaved()
    {
        BirdGame.getInstance().queueRunnable(this);
    }

    @Override
    public void run()
    {
        outer.shopButton.getColor().a = 1.0F;
        if (outer.specialOfferButton != null) {
            outer.specialOfferButton.getColor().a = 1.0F;
        }
        if ((GameMode.mode != 2) && (!outer.hudGroup.getChildren().contains(outer.shopButton, false))) {
            outer.hudGroup.addActor(outer.shopButton);
        }
    }

}
