/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class ResetCallback implements Callback 
{
	final BotActor bot;
	
	ResetCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();		
	}

}
