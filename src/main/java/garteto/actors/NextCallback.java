/*
 * When run, starts the bot's break-stand sequence.
 */
package garteto.actors;

class NextCallback implements Callback 
{
	final BotActor bot;
	
	NextCallback(BotActor bot) {
		this.bot = bot;
	}
	
	@Override
	public void run()
	{
		bot.startBreakStand();
	}
}
