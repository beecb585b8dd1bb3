package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Clears the current action first, then asks for the next command.
 */
class ResetListenerB implements ActionCallback 
{
	final BotActor bot;
	
	ResetListenerB(BotActor bot) {
		this.bot = bot;
	}
	
	@Override
	public void onComplete(int type, ActionEvent event) {
		bot.currentAction = null;
		bot.nextCommand();			
	}
}
