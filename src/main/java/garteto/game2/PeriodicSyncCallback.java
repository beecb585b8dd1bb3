package garteto.game2;

import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Every 60 s sends what changed in the cage to the server (syncCage()).
 */
class PeriodicSyncCallback implements TimerListener
{
    PeriodicSyncCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onTimer(Timer timer)
    {
        outer.syncCage();
    }

}
