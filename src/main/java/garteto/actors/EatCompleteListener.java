package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;
import garteto.game.SoundPlayer;

/**
 * Drops the finished food sequence, plays the eating sound, and removes the food image if there is
 * one.
 */
class EatCompleteListener implements ActionCallback 
{
	final BotActor bot;
	
	EatCompleteListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {		
		bot.foodSequence = null;
		SoundPlayer.getInstance().play("eating", false);
		if(bot.foodImage != null)
			bot.foodImage.remove();
	}

}
