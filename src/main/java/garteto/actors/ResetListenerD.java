package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Clears the current action first, then asks for the next command.
 */
class ResetListenerD implements ActionCallback 
{
	final BotActor bot;
	
	ResetListenerD(BotActor bot) {
		this.bot = bot;
	}
	
	@Override
	public void onComplete(int type, ActionEvent event) {
		bot.currentAction = null;
		bot.nextCommand();	
	}
}
