package garteto.actors;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class FloatingLabelListener implements ActionCallback {
   final FloatingLabel label;

   FloatingLabelListener(FloatingLabel label) {
      this.label = label;
   }

   @Override
   public void onEvent(int type, ActionEvent source) {
      this.label.remove();
      if(this.label.callback != null) {
         this.label.callback.onFinished(this.label);
      }

      FloatingLabel.pool.free(this.label);
   }
}
