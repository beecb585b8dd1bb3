/*
 * Tween-end handler that starts the eat animation, then installs EatFinishedCallback as the
 * animator's completion hook.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class EatListener implements TweenCallback 
{
	final BotActor bot;
	
	EatListener(BotActor bot) {
		this.bot = bot;
	}

	@Override
	public void onEvent(int type, BaseTween<?> event) {
		bot.playAnimation("eat");
		
		bot.animator.completionListener = new EatFinishedCallback(this);				
	}
}
