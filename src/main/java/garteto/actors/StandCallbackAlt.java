package garteto.actors;

/**
 * When run, asks the bot to play "stand".
 */
class StandCallbackAlt implements Callback 
{
	final BotActor bot;
	
	StandCallbackAlt(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.playAnimation("stand");
	}

}
