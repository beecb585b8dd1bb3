package garteto.actors;

import garteto.actions.ActionCallback;
import garteto.actions.ActionEvent;

/**
 * Disposes the bubble once its hide fade completes. Type and event are ignored.
 */
class BubbleHideListener implements ActionCallback 
{
	final SpeechBubble owner;
	
	BubbleHideListener(SpeechBubble owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(int type, ActionEvent event) {
		owner.disposeBubble();		
	}
	
}
