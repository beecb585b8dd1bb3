/*
 * Runnable that shows the held exception to the user by passing 3 and Toaster's text description
 * of it to BirdGame.showError.
 */
package garteto.game2;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.util.Toaster;

class ExceptionReportTask implements Runnable
{
    ExceptionReportTask(GameStage stage, Exception exception)
    {
        outer = stage;
        e = exception;
    }

    final GameStage outer;
    private final Exception e;

    @Override
    public void run()
    {
        BirdGame.getInstance().showError(3, Toaster.describe(e));
    }

}
