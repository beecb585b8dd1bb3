package garteto.ui;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Shows the prize image as its flight to the inventory starts.
 */
class ResultFlightCallback implements TweenCallback {
	final FreeSpinDialog dialog;

	ResultFlightCallback(FreeSpinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		dialog.resultImage.setVisible(true);
	}
}
