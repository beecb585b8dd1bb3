/*
 * Keeps experience values captured when a floating label starts. When the label's animation
 * finishes, it pushes them to the stage's experience bar, so the bar changes only once the label
 * arrives.
 */
package garteto.game;

import garteto.actors.FloatingLabel;
import garteto.actors.FloatingLabelCallback;
import garteto.game2.GameStage;

/**
 * When the experience label reaches the bar, the bar shows the new values.
 */
class CoinFloatCallback implements FloatingLabelCallback {
    final RewardTracker tracker;
    private final int experience;
    private final int nextLevelExp;
    private final int levelStartExp;
    private final int level;

    CoinFloatCallback(RewardTracker tracker, int experience, int nextLevelExp, int levelStartExp, int level) {
        this.tracker = tracker;
        this.experience = experience;
        this.nextLevelExp = nextLevelExp;
        this.levelStartExp = levelStartExp;
        this.level = level;
    }

    @Override
    public void onFinished(FloatingLabel label) {
        // GameStage.instance is used without a null check, so the stage must exist when the label
        // finishes.
        GameStage.instance.setExpValues(experience, nextLevelExp, levelStartExp, level);
    }
}
