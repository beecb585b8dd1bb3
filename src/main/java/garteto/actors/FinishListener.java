/*
 * Tween-end handler that hides and detaches any speech bubble the bot has, then calls the bot's
 * before-speech and speech-end hooks in that order.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FinishListener implements TweenCallback 
{
	final BotActor bot;
	
	FinishListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		if(bot.speechBubble != null){
			bot.speechBubble.hide();
			bot.speechBubble = null;
		}
		
		bot.onBeforeSpeech();
		bot.onSpeechEnd();
	}

}
