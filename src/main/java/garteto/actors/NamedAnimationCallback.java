/*
 * Completion hook that plays, on the given bot, the animation name fixed when it was built.
 */
package garteto.actors;

class NamedAnimationCallback implements Callback 
{
	final BotActor bot;
	private final String animationName;
	
	NamedAnimationCallback(BotActor bot, String animName) {
		this.bot = bot;
		this.animationName = animName;
	}
	
	@Override
	public void run()
	{
		bot.playAnimation(this.animationName);
	}
}
