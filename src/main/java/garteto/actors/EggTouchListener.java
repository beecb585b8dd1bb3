/*
 * Opens the bird dialog for the egg widget when GameStage.mode is 1, 2 or 3.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.ui.BirdDialog;
import garteto.game2.GameStage;

class EggTouchListener extends InputListener {
    final EggBreathWidget widget;

    EggTouchListener(EggBreathWidget widget) {
        this.widget = widget;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameStage.mode == 2 || GameStage.mode == 1 || GameStage.mode == 3) {
            BirdDialog.getInstance().showBird(widget);
        }
        // Returns true in every mode, so the touch is consumed even when no dialog opens.
        return true;
    }
}
