/*
 * Tween completion that detaches the FloatingIcon from its parent once its hide tween has
 * finished.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingIconRemoveCallback implements TweenCallback {
    final FloatingIcon icon;

    FloatingIconRemoveCallback(FloatingIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        icon.remove();
    }
}
