/*
 * On touch down, posts a SelectItemTask for its item id to the UI thread and removes the
 * languageGroup.
 */
package garteto.game2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.robogame.BirdGame;

class RemoveItemTouchListener extends InputListener
{
    RemoveItemTouchListener(GameStage stage, String id)
    {
        outer = stage;
        itemId = id;
    }

    final GameStage outer;
    private final String itemId;

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button)
    {
        BirdGame.getInstance().runOnUiThread(new SelectItemTask(this, itemId));
        outer.languageGroup.remove();
        // Returning true marks the touch as handled, so this listener receives the rest of that
        // touch.
        return true;
    }

}
