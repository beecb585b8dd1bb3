/*
 * Marks an ItemPanel as closing when its tween reports event type 1, the BEGIN trigger that
 * bounceOut registers.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ClosingListener implements TweenCallback {
	final ItemPanel panel;
	
	ClosingListener(final ItemPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if(type == 1) {
			this.panel.state = PanelState.CLOSING;
		}
	}
};
