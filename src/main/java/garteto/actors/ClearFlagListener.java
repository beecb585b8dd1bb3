package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Clears the current action and turns autoAdvance off without moving to another command.
 */
class ClearFlagListener implements ActionCallback 
{
	final BotActor bot;
	
	ClearFlagListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {
		bot.currentAction = null;
		bot.autoAdvance = false;
	}

}
