/*
 * Run on the UI thread by switchScreen, only when a top panel exists, to hide it with View.GONE
 * and log the change.
 */
package com.calnoria.android.game.robogame;

import android.view.View;

import com.taldetor.android.AppLogger;

class HideTopPanelTask implements Runnable {
  
  final BirdGame game;
  
  HideTopPanelTask(BirdGame game)
  {
    this.game = game;
  }
  
  @Override
  public void run() {
    game.topPanel.setVisibility(View.GONE);
    AppLogger.log("setting top panel invisible");
  }
}
