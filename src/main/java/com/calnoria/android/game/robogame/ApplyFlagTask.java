package com.calnoria.android.game.robogame;

/**
 * Queued by postScreenFlag so setLoadingFlag runs during render on the render thread.
 */
class ApplyFlagTask implements Runnable
{
  final BirdGame game;
  private final boolean loading;
  ApplyFlagTask(BirdGame game, boolean loading)
  {
    this.game = game;
    this.loading = loading;
  }
  
  @Override
  public void run() {

    game.setLoadingFlag(loading);
  }
}
