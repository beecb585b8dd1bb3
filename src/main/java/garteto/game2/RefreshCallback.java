package garteto.game2;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Action callback that hides the stage's intro; the position and event are ignored.
 */
class RefreshCallback implements ActionCallback
{
    RefreshCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onAction(int position, ActionEvent e)
    {
        outer.hideIntro();
    }
}
