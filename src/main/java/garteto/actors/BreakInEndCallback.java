/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class BreakInEndCallback implements Callback 
{
	final BotActor bot;
	
	BreakInEndCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
