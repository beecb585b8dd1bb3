/*
 * When run, switches the bot back to its stand animation.
 */
package garteto.actors;

class StandCallback implements Callback 
{
	final BotActor bot;
	
	StandCallback(BotActor bot){
		this.bot = bot;
	}
	
	@Override
	public void run() {
		bot.playAnimation("stand");			
	}

}
