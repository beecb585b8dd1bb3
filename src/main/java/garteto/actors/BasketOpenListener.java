/*
 * Touch listener on the basket button: a press opens the basket only while the Easter flag is on
 * and not everything has been collected.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.GameContext;
import garteto.screens.GameScreen;

class BasketOpenListener extends InputListener {
    final BasketWidget basket;

    BasketOpenListener(BasketWidget basket) {
        this.basket = basket;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameContext.getInstance().userInfo.config.enableEaster
                && !GameScreen.instance.isAllCollected()) {
            this.basket.openBasket();
        }
        // Always returns true, so the button consumes the touch even when the conditions block
        // opening.
        return true;
    }
}
