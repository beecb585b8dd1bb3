package garteto.actors;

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
    public void onTimerEnd(Timer timer) {
        // The button is null when the basket was locked; otherwise it stops taking touches once
        // the timer ends.
        if (basket.basketButton != null) {
            garteto.a.i.a(basket.basketButton, 4, 3.0f).d(0.0f).a(BirdGame.getInstance().engine);
            basket.basketButton.setTouchable(Touchable.disabled);
        }
    }
}
