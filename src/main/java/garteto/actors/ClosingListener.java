package garteto.actors;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ClosingListener implements ActionCallback {
	final ItemPanel panel;
	
	ClosingListener(final ItemPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onComplete(int type, ActionEvent source) {
		// Only event type 1 moves the panel to CLOSING; other event types are ignored.
		if(type == 1) {
			this.panel.state = PanelState.CLOSING;
		}
	}
};
