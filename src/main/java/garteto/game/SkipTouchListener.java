/*
 * Touch listener on the skip button: any touch-down calls skip and returns true, so the stage
 * keeps sending this touch's later events to the button.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SkipTouchListener extends InputListener {
    final BreedingAnimation breeding;

    SkipTouchListener(BreedingAnimation breedingAnimation) {
        breeding = breedingAnimation;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        breeding.skip();
        return true;
    }
}
