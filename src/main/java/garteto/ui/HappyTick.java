package garteto.ui;

import garteto.actors.SpeechActor;
import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Timer listener. Each second it refreshes the open bird panel: the grows-in countdown and the
 * happy and hunger bars of the selected bird.
 */
class HappyTick implements TimerListener {

	final BirdDialog dialog;

	HappyTick(BirdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTimer(Timer timer) {
		if (dialog.panelShown && dialog.selectedBird instanceof SpeechActor) {
			dialog.setGrowsInText(dialog.selectedBird);
			dialog.animateHappyBar(dialog.selectedBird.botData.happiness / dialog.selectedBird.botData.maxValue);
			dialog.animateHungerBar(dialog.selectedBird.botData.fullness / dialog.selectedBird.botData.maxValue);
		}
	}
}
