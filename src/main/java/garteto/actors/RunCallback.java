/*
 * When run, switches the bot to its run animation.
 */
package garteto.actors;

class RunCallback implements Callback 
{
	final BotActor bot;
	
	RunCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.playAnimation("run");
	}

}
