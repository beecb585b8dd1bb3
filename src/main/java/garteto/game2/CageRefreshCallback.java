package garteto.game2;

import garteto.actors.BotActor;
import garteto.birdgame.Bird;
import garteto.util.Timer;
import garteto.util.TimerListener;

/**
 * Every 5 s (and right after a cage loads, see showPetHint()) sets the HUD's hunger and happiness
 * bars to the cage's average: each bird's value over its max_value. An empty cage leaves the bars
 * as they are.
 */
class CageRefreshCallback implements TimerListener
{
    CageRefreshCallback(GameStage stage)
    {
        outer = stage;
    }

    final GameStage outer;

    @Override
    public void onTimer(Timer timer)
    {
        int count = outer.birds.size();
        if (count == 0) {
            return;
        }
        float hunger = 0.0F;
        float happiness = 0.0F;
        for (int i = 0; i < count; i++) {
            Bird bird = ((BotActor)outer.birds.get(i)).botData;
            hunger += bird.fullness / bird.maxValue;
            happiness += bird.happiness / bird.maxValue;
        }
        outer.animateHunger(hunger / count);
        outer.animateHappiness(happiness / count);
    }

}
