package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

class ClearActionListener implements ActionCallback 
{
	final BotActor bot;
	
	ClearActionListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {
		// Nulling the reference after hiding means a later completion will not hide it again.
		if(bot.speechBubble != null){
			bot.speechBubble.hide();
			bot.speechBubble = null;
		}			
	}

}
