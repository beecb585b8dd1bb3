/*
 * When run, tells the bot to go on to its next command.
 */
package garteto.actors;

class RandomStandEndCallback implements Callback 
{
	final BotActor bot;
	
	RandomStandEndCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();	
	}

}
