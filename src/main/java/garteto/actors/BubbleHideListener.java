/*
 * Tween callback for a speech bubble's hide fade; when fired, it removes the bubble, its image and
 * its label from the stage.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BubbleHideListener implements TweenCallback 
{
	final SpeechBubble owner;
	
	BubbleHideListener(SpeechBubble owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		owner.disposeBubble();		
	}
	
}
