/*
 * Tween-end handler for feeding. It drops the bot's food sequence, plays the eating sound without
 * looping, and removes the food image if there is one.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.game.SoundPlayer;

class EatCompleteListener implements TweenCallback 
{
	final BotActor bot;
	
	EatCompleteListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {		
		bot.foodSequence = null;
		SoundPlayer.getInstance().play("eating", false);
		if(bot.foodImage != null)
			bot.foodImage.remove();
	}

}
