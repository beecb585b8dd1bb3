/*
 * Turns a touch on a basket that isn't being dragged into a recount and a dialog; returning true
 * claims the touch, and returning false while dragging leaves it unhandled.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BasketTouchListener extends InputListener {
	final BasketButton basket;
	
	BasketTouchListener (final BasketButton basket) {
		this.basket = basket;
	}
	
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		if(basket.dragging == false) {
			basket.refreshCount();
			return true;
		}
		return false;
		
	}
};
