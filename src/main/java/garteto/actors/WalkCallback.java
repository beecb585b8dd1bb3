/*
 * When run, switches the bot to its walk animation.
 */
package garteto.actors;

class WalkCallback implements Callback 
{
	final BotActor bot;
	
	WalkCallback(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void run() {
		bot.playAnimation("walk");		
	}

}
