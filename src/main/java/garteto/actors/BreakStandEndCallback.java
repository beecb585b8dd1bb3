/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class BreakStandEndCallback implements Callback 
{
	final BotActor bot;
	
	BreakStandEndCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
