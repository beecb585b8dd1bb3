package garteto.game;

import garteto.actors.FloatingLabel;
import garteto.actors.FloatingLabelCallback;
import garteto.game2.GameStage;

/**
 * When the money or feather label reaches the HUD, the counters show the new values.
 */
class GemFloatCallback implements FloatingLabelCallback {
    final RewardTracker tracker;
    private final int coins;
    private final int feathers;

    GemFloatCallback(RewardTracker tracker, int coins, int feathers) {
        this.tracker = tracker;
        this.coins = coins;
        this.feathers = feathers;
    }

    @Override
    public void onFinished(FloatingLabel label) {
        GameStage.instance.setBirdCount(coins);
        GameStage.instance.setHungerCount(feathers);
    }
}
