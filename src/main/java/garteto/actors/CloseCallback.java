/*
 * Tween completion that marks an ItemPanel CLOSED, runs the optional onClose and then empties the
 * panel content.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class CloseCallback implements TweenCallback {
    final ItemPanel panel;
    Runnable onClose;

    CloseCallback(ItemPanel panel, Runnable onClose) {
        this.panel = panel;
        this.onClose = onClose;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        this.panel.state = PanelState.CLOSED;
        // onClose runs before the content is cleared, so it can still see the panel's actors.
        if (this.onClose != null)
            onClose.run();
        this.panel.content.clear();
    }
}
