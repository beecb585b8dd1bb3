package com.calnoria.android.game.robogame;

/**
 * Queued by postScreenFlag so setGameScreenFlag runs during render on the render thread.
 */
class ApplyFlagTask implements Runnable
{
  final BirdGame game;
  private final boolean connected;
  ApplyFlagTask(BirdGame game, boolean connected)
  {
    this.game = game;
    this.connected = connected;
  }
  
  @Override
  public void run() {

    game.setGameScreenFlag(connected);
  }
}
