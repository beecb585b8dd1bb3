/*
 * After eating finishes, applies the food bonus and tries feeding again, but only while the bot
 * still has a target.
 */
package garteto.actors;

class EatFinishedCallback implements Callback 
{
	final EatListener listener;
	
	EatFinishedCallback(EatListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if(listener.bot.target != null){
			listener.bot.applyFoodBonus();
			listener.bot.tryFeed();
		}				
	}
}
