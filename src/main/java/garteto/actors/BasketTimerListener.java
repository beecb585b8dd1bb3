/*
 * Timer callback for the basket. When it fires, it fades the basket button with tween type 4
 * toward 0 over 3.0 and stops the button from taking touches.
 */
package garteto.actors;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.util.Timer;
import garteto.util.TimerListener;

class BasketTimerListener implements TimerListener {
    final BasketWidget basket;

    BasketTimerListener(BasketWidget basket) {
        this.basket = basket;
    }

    @Override
    public void onTimer(Timer timer) {
        // The button exists only when the Easter conditions held at construction.
        if (basket.basketButton != null) {
            Tween.to(basket.basketButton, 4, 3.0f).target(0.0f).start(BirdGame.getInstance().engine);
            basket.basketButton.setTouchable(Touchable.disabled);
        }
    }
}
