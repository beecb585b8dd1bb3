/*
 * Touch listener on a BasketWidget itself: a press opens the basket only while the Easter config
 * flag is on and GameScreen reports not all collected.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.GameContext;
import garteto.screens.GameScreen;

class ActorTouchListener extends InputListener {
    final BasketWidget basket;

    ActorTouchListener(BasketWidget basket) {
        this.basket = basket;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameContext.getInstance().userInfo.config.enableEaster
                && !GameScreen.instance.isAllCollected()) {
            basket.openBasket();
        }
        // Returning true claims the touch whether or not the basket opened.
        return true;
    }
}
