package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

class FinishListener implements ActionCallback 
{
	final BotActor bot;
	
	FinishListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {
		// Hides and forgets any bubble, then runs onBeforeSpeech and onSpeechEnd in that order.
		if(bot.speechBubble != null){
			bot.speechBubble.hide();
			bot.speechBubble = null;
		}
		
		bot.onBeforeSpeech();
		bot.onSpeechEnd();
	}

}
