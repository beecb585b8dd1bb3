package garteto.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * When the spin's animation ends, the won good is added and the spin button comes back.
 */
class SpinFinishedCallback implements TweenCallback {
	final FreeSpinDialog dialog;
	private final int itemId;

	SpinFinishedCallback(FreeSpinDialog dialog, int itemId) {
		this.dialog = dialog;
		this.itemId = itemId;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		dialog.resultImage.remove();
		dialog.addItem(itemId, 1);
		dialog.spinButton.setVisible(true);
		dialog.spinButton.setTouchable(Touchable.enabled);
	}
}
