package garteto.actors;

/**
 * When run, moves the bot on to its next command.
 */
class ResetCallbackE implements Callback 
{
	final BotActor bot;
	
	ResetCallbackE(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();			
	}
}
