/*
 * When run, returns the bot to its stand animation.
 */
package garteto.actors;

class IdleCallback implements Callback 
{
	final BotActor bot;
	
	IdleCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.playAnimation("stand");
	}

}
