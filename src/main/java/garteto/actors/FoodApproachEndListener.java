/*
 * When the approach to food ends, clears the bot's current action before asking it for its next
 * command.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FoodApproachEndListener implements TweenCallback 
{
	final BotActor bot;
	
	FoodApproachEndListener(BotActor bot) {
		this.bot = bot;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> event) {
		bot.currentAction = null;
		bot.nextCommand();	
	}
}
