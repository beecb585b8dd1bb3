/*
 * When run, switches the bot to its dance animation.
 */
package garteto.actors;

class DanceCallback implements Callback 
{
	final BotActor bot;
	
	DanceCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.playAnimation("dance");	
	}

}
