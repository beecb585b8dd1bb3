package garteto.game2;

import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * The 1 s tick of the cage: ages the birds and counts their breed cooldown down (updateBirds()).
 */
class IdleCheckCallback implements TimerListener
{
    IdleCheckCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onTimer(Timer timer)
    {
        outer.updateBirds();
    }

}
