/*
 * Tween-end handler that hides the bot's speech bubble and clears the reference; it does nothing
 * when no bubble is shown.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideBubbleListener implements TweenCallback 
{
	final BotActor bot;
	
	HideBubbleListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		if(bot.speechBubble != null){
			bot.speechBubble.hide();
			bot.speechBubble = null;
		}			
	}

}
