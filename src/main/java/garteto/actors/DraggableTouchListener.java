/*
 * Tracks a press on a CageNamePlate. touchDown records the start point, turns tracking on and
 * zeroes holdTime, and returns true so drag events keep coming. touchDragged then drops tracking
 * once the pointer strays too far from the start.
 */
package garteto.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DraggableTouchListener extends InputListener {
	final CageNamePlate owner;
	
	DraggableTouchListener (final CageNamePlate owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		
		owner.startX = x;
		owner.startY = y;
		owner.tracking = true;
		owner.holdTime = 0.0f;
		
		return true;
	}
	
	@Override
	public void touchDragged (InputEvent event, float x, float y, int pointer) {
		if(owner.tracking) {
			
			float drag = x - owner.startX;
			
			float dragY = y - owner.startY;
			
			// a move of more than 10 units cancels the hold
			if(Math.abs(drag) > 10 || Math.abs(dragY) > 10) {
				owner.holdTime = 0.0f;
				owner.tracking = false;
				
			}
			
		}
	}
};
