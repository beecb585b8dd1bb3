package garteto.actors;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class ExpBarListener implements ActionCallback {
   final ExpBar bar;

   ExpBarListener(ExpBar bar) {
      this.bar = bar;
   }

   @Override
   public void onEvent(int type, ActionEvent source) {
      if(this.bar.listener != null) {
         this.bar.listener.onComplete();
      }

      this.bar.remove();
   }
}
