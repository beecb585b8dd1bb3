package garteto.actors;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class OpenedListener implements ActionCallback {
	final ItemPanel panel;
	
	OpenedListener(final ItemPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onComplete(int type, ActionEvent source) {
		this.panel.state = PanelState.OPENED;
		this.panel.interactive = true;
	}
};
