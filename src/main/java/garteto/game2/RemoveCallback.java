package garteto.game2;

import garteto.action.ActionCallback;
import garteto.action.ActionEvent;

/**
 * Action callback that removes the stage's popup; the position and event are ignored.
 */
class RemoveCallback implements ActionCallback
{
    RemoveCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onAction(int position, ActionEvent e)
    {
        outer.popup.remove();
    }

}
