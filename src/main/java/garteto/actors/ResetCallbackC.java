package garteto.actors;

/**
 * When run, moves the bot on to its next command.
 */
class ResetCallbackC implements Callback 
{
	final BotActor bot;
	
	ResetCallbackC(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
