/*
 * Tween completion that marks the ItemPanel CLOSED, clears its animating flag and its content,
 * then runs the optional onClose.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HidePanelCallback implements TweenCallback {
    final ItemPanel panel;
    Runnable onClose;

    HidePanelCallback(ItemPanel panel, Runnable onClose) {
        this.panel = panel;
        this.onClose = onClose;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        this.panel.state = PanelState.CLOSED;
        this.panel.animating = false;
        // Unlike CloseCallback, this clears the content before onClose runs.
        this.panel.content.clear();

        if (onClose != null) onClose.run();
    }
}
