package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Completion callback with no effect. The bot reference is kept but never read.
 */
class EmptyHideListener implements ActionCallback 
{
	final BotActor bot;
	
	EmptyHideListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {				
	}
}
