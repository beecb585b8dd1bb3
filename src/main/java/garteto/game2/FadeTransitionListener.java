/*
 * Takes a screenshot when a basket button is selected, then shows a dialog. It makes the HUD group
 * and fullscreen button transparent and starts a Timer of 0.1. The timer hands off to
 * ScreenshotCallback, which captures the screen, restores their alpha and runs ShowDialogTask.
 */
package garteto.game2;

import garteto.game.SoundPlayer;
import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.screens.GameScreen;
import garteto.util.Timer;

import com.calnoria.android.game.robogame.BirdGame;

class FadeTransitionListener
    implements BirdSelectionListener
{
    FadeTransitionListener(GameStage stage)
    {
        super();
        running = false;
        onDone = new ShowDialogTask(this);
        outer = stage;
    }

    final GameStage outer;
    boolean running;
    Runnable onDone;

    @Override
    public void onSelect(BasketButton2 basketbutton2)
    {
        // running blocks overlapping requests until ShowDialogTask resets it.
        if(running)
            return;
        if(outer.photoButton.getColor().a == 0.0F)
            return;
        running = true;
        SoundPlayer.getInstance().playSound(GameScreen.instance.chktzSound);
        outer.hudGroup.getColor().a = 0.0F;
        outer.fullscreenButton.getColor().a = 0.0F;
        Timer timer = new Timer(0.1F, new ScreenshotCallback(this));
        BirdGame.getInstance().addUpdateable(timer);
    }

}
