/*
 * When run, starts the bot's pointing behaviour.
 */
package garteto.actors;

class PointCallback implements Callback 
{
	final BotActor bot;
	
	PointCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.startPointing();
	}

}
