/*
 * Posted by FpsListener to the UI thread; its run posts a DialogShower there in turn.
 */
package com.calnoria.android.game.robogame;

class DialogPoster implements Runnable {
  final FpsListener listener;
  
  DialogPoster(FpsListener listener)
  {
      this.listener = listener;
  }
  
  @Override
  public void run() {
  
    BirdGame.getInstance().runOnUiThread(new DialogShower(this));
  }
}
