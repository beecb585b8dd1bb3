/*
 * Tween completion that unregisters a ClickableImage from GameStage's dirt tracking, then detaches
 * it from the scene graph.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.game2.GameStage;

class RemoveAfterFadeCallback implements TweenCallback {
    final ClickableImage target;

    RemoveAfterFadeCallback(ClickableImage target) {
        this.target = target;
    }

    @Override
    public void onEvent(int type, BaseTween<?> event) {
        GameStage.instance.removeDirt(target);
        target.remove();
    }
}
