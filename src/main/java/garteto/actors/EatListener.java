package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Plays "eat" first, then makes the animator's completion listener EatFinishedCallback.
 */
class EatListener implements ActionCallback 
{
	final BotActor bot;
	
	EatListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {
		bot.playAnimation("eat");
		
		bot.animator.completionListener = new EatFinishedCallback(this);				
	}
}
