/*
 * Timeline end callback for a FloatingLabel. It detaches the label, runs its callback, then frees
 * it to the pool, so the label can be handed out again after the callback returns.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingLabelListener implements TweenCallback {
   final FloatingLabel label;

   FloatingLabelListener(FloatingLabel label) {
      this.label = label;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.label.remove();
      if(this.label.callback != null) {
         this.label.callback.onFinished(this.label);
      }

      FloatingLabel.pool.free(this.label);
   }
}
