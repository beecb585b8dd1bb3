/*
 * Tween-end handler that clears the bot's current action and turns off auto-advance, without
 * starting another command.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClearFlagListener implements TweenCallback 
{
	final BotActor bot;
	
	ClearFlagListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		bot.currentAction = null;
		bot.autoAdvance = false;
	}

}
