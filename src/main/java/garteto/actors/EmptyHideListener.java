/*
 * Tween callback whose handler does nothing; it stores the bot but never reads it.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class EmptyHideListener implements TweenCallback 
{
	final BotActor bot;
	
	EmptyHideListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {				
	}
}
