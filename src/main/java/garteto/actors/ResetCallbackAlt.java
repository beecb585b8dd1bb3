package garteto.actors;

/**
 * When run, moves the bot on to its next command.
 */
class ResetCallbackAlt implements Callback 
{
	final BotActor bot;
	
	ResetCallbackAlt(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.nextCommand();	
	}

}
