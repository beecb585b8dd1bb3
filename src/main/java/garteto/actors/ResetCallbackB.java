package garteto.actors;

/**
 * When run, moves the bot on to its next command.
 */
class ResetCallbackB implements Callback 
{
	final BotActor bot;
	
	ResetCallbackB(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
