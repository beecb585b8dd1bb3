/*
 * Tween end callback for an ExpBar. It calls the bar's listener, if one is set, and then removes
 * the bar from its parent.
 */
package garteto.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ExpBarListener implements TweenCallback {
   final ExpBar bar;

   ExpBarListener(ExpBar bar) {
      this.bar = bar;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      if(this.bar.listener != null) {
         this.bar.listener.onComplete();
      }

      this.bar.remove();
   }
}
