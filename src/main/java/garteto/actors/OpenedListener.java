/*
 * Completes ItemPanel.open: on the tween's callback, which fires on completion by default, the
 * panel is marked opened and accepts taps again.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class OpenedListener implements TweenCallback {
	final ItemPanel panel;
	
	OpenedListener(final ItemPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		this.panel.state = PanelState.OPENED;
		this.panel.interactive = true;
	}
};
