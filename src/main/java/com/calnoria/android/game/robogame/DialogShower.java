/*
 * Last step of the low frame-rate chain: calls showDialog(13) on the main activity from the UI
 * thread.
 */
package com.calnoria.android.game.robogame;

class DialogShower implements Runnable {
  
  final DialogPoster task;
  
  DialogShower(DialogPoster task)
  {
    this.task = task;
  }
  
  @Override
  public void run() {
    
  BirdGame.getInstance().mainActivity.showDialog(13);
  }
}
