/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class BreakOutEndCallback implements Callback 
{
	final BotActor bot;
	
	BreakOutEndCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
