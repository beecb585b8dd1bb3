/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class StandEndCallback implements Callback 
{
	final BotActor bot;
	
	StandEndCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
