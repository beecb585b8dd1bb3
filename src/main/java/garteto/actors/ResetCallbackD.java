package garteto.actors;

/**
 * When run, moves the bot on to its next command.
 */
class ResetCallbackD implements Callback 
{
	final BotActor bot;
	
	ResetCallbackD(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
