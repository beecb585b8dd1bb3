/*
 * Returns the bot to standing and marks it paused, then asks the conversation singleton to check
 * whether it has finished.
 */
package garteto.actors;

import garteto.game.RobotConversation;

class StandAndSoundCallback implements Callback 
{
	final BotActor bot;
	
	StandAndSoundCallback(BotActor bot){
		this.bot = bot;
	}

	@Override
	public void run() {
		bot.playAnimation("stand");
		
		bot.paused = true;
		RobotConversation.getInstance().checkFinished();
	}

}
