/*
 * A bot whose food store (botData.food, kept within 0..maxFood) is eaten to raise fullness and can
 * be refilled by the player. chooseAction picks the next scheduled action from food, fullness and
 * mood. When food runs out, a tappable bubble appears; tapping it either starts a meter that
 * refills the store on completion or, without enough coins, sends a message to the activity. A
 * companion bot may be linked while feeding, and it is reset when this one is released.
 */
package garteto.actors;

import android.os.Bundle;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.birdgame.AnimationStep;
import garteto.birdgame.Bird;
import garteto.birdgame.UserInfo;
import garteto.util.GameMode;

public class FeedingActor extends SpeechActor {
    public boolean feeding = false;
    public BotActor companion;

    public ExpBar meter;
    public FloatingIcon dialog;
    public boolean useAltAction = true;
    /**
     * Action ids that pickRandomChoice draws from when the bot is happy.
     */
    public int[] choices = new int[]{3, 5};
    /**
     * Set from the "pech" bone when the skeleton has one; otherwise they stay 0.
     */
    public float savedPechX = 0.0f;
    public float savedPechY = 0.0f;

    public FeedingActor(Bird bird, Array atlases) {
        super(bird, atlases);
        // Clamps the bird's saved food into range before anything reads it.
        setHunger(bird.food);
        this.loadSavedPech();
    }

    private void loadSavedPech() {
        if (this.animator.skeleton.findBone("pech") != null) {
            this.savedPechX = this.animator.skeleton.findBone("pech").getX();
            this.savedPechY = this.animator.skeleton.findBone("pech").getY();
        }
    }

    @Override
    public void release() {
        if (this.feeding && this.companion != null) {
            // The companion is reset and given action 2 before this bot's own release runs.
            this.companion.resetBot();
            this.companion.scheduleAction(2);
        }
        super.release();
    }

    @Override
    public int pickRandomChoice() {
        int idx = MathUtils.random(0, this.choices.length - 1);
        return choices[idx];
    }

    @Override
    protected void chooseAction(boolean random) {
        int n;
        // Checks run in priority order: no food gives action 11 and the bubble, fullness below 60%
        // of maxValue gives 4 unless random, happy picks from choices, and otherwise 3. Example:
        // maxValue 100, fullness 59 and random false give 4.
        if (this.botData.food <= 0) {
            n = 11;
            this.showBubble();
        } else if (this.botData.fullness < this.botData.maxValue * 0.6f && !random) {
            n = 4;
        } else if (this.happy) {
            n = pickRandomChoice();
            // pick again instead of repeating the running action
            if (this.currentCommand != null && this.currentCommand.action == n) {
                // The repeated call schedules its own action, so this call returns without
                // scheduling.
                chooseAction(random);
                return;
            }
        } else {
            n = 3;
        }
        this.scheduleAction(n);
    }

    @Override
    public boolean claimFeeder() {
        // Queues a non-interruptible action 6 and always reports success.
        AnimationStep step = new AnimationStep();
        step.action = 6;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    @Override
    public boolean queueEmpty() {
        // Refills the empty queue with action 7, looping without end when useAltAction is false
        // and played once otherwise, then with non-interruptible actions 11 and 16.
        this.currentCommand = null;
        if (!this.useAltAction) {
            AnimationStep step = new AnimationStep();
            step.action = 7;
            step.direction = SkeletonActor.LOOP_INFINITE;
            this.commandQueue.add(step);
        } else {
            AnimationStep s1 = new AnimationStep();
            s1.action = 7;
            s1.direction = SkeletonActor.PLAY_ONCE;
            this.commandQueue.add(s1);
        }
        AnimationStep s2 = new AnimationStep();
        s2.action = 11;
        s2.interruptible = false;
        this.commandQueue.add(s2);
        AnimationStep s3 = new AnimationStep();
        s3.action = 16;
        s3.interruptible = false;
        this.commandQueue.add(s3);
        return true;
    }

    public void setHunger(float value) {
        // Example: with maxFood 10, a value of 12 stores 10 and a value of -3 stores 0.
        if (value > this.botData.maxFood) {
            this.botData.food = this.botData.maxFood;
        } else if (value < 0.0f) {
            this.botData.food = 0.0f;
        } else {
            this.botData.food = value;
        }
    }

    @Override
    public void reduceHunger(float amount) {
        this.setHunger(this.botData.food - amount);
    }

    @Override
    public void skipStep() {
        playAnimation("eat");
        // When the eat animation completes, the callback moves on to the next command.
        this.animator.completionListener = new FeedingCallback(this);
    }

    @Override
    public void tryFeed() {
        // Raises fullness to maxValue and takes the missing amount from food; e.g. maxValue 100
        // and fullness 40 take 60 from food (clamped at 0) and set fullness to 100.
        reduceHunger(this.botData.maxValue - this.botData.fullness);
        this.botData.fullness += this.botData.maxValue - this.botData.fullness;
        this.nextCommand();
    }

    public void showBubble() {
        // Only one bubble shows at a time; while it shows, the hunger bubble is hidden and the sad
        // bubble is faded.
        if (this.dialog == null) {
            prepareSpeech();
            beginSpeech();
            float x = addFoodBonus();
            float y = mouthY + 40.0f;
            this.dialog = new FloatingIcon(this, "", x, y, new BubbleClickListener(this));
            this.dialog.show();
        }
    }

    public void onBubbleTapped() {
        UserInfo info = GameContext.get().userInfo;
        // With enough coins the bubble closes and the refill meter starts, but only if a bubble is
        // open; with too few coins the bird id is sent to the activity on its UI thread.
        if (getCost() <= info.coins) {
            if (this.dialog != null) {
                this.dialog.hide();
                this.dialog = null;
                this.planRandomWalk();
            }
        } else {
            Bundle b = new Bundle();
            b.putString("user.bird.id", this.botData.id);
            BirdGame.getInstance().mainActivity.runOnUiThread(new BundleSender(this, b));
        }
    }

    public void planRandomWalk() {
        float x = addFoodBonus();
        float y = mouthY + 40.0f;
        // The meter runs from 0 up to maxFood at the bubble's point and calls onFeederReached when
        // done.
        meter = new ExpBar(0.0f, 3.0f, new FeederCallback(this));
        addActor(meter);
        meter.setX(x);
        meter.setY(y);
        meter.animateTo(this.botData.maxFood, 0, this.botData.maxFood);
    }

    public float addFoodBonus() {
        // Left of half of GameMode.screenSize[1] the point is the mouth x; further right it shifts
        // left by half the width.
        return (getX() < GameMode.screenSize[1] / 2) ? mouthX : mouthX - getWidth() / 2.0f;
    }

    public void onFeederReached() {
        // Only "feeder" bots below maxFood are refilled. A refill schedules action 12, restores
        // the hunger bubble and the sad bubble's alpha, and awards reward 2 at the bot's
        // horizontal centre.
        if (this.botData.type.equals("feeder") && this.botData.food < this.botData.maxFood) {
            this.setHunger((float) this.botData.maxFood);
            this.scheduleAction(12);
            this.onBeforeSpeech();
            this.onSpeechEnd();
            RewardTracker.getInstance().applyRewardAsync(2, this, getX() + getWidth() * 0.5f, getY());
        }
    }

    public float getCost() {
        // Outside mode 1 the cost is 0, so the coin check always passes.
        return GameMode.mode == 1 ? GameContext.get().userInfo.config.feederChargeMoney : 0;
    }

    @Override
    public void resetBot() {
        // Drops the companion link, then clears tweens, the running command, busy and target.
        if (this.feeding && this.companion != null) {
            this.feeding = false;
            this.companion = null;
        }
        stopTweens();
        currentCommand = null;
        busy = false;
        target = null;
    }

    @Override
    public void onCleanup() {
        // Reached from SpeechTouchListener when the running action is 13; it behaves exactly like
        // tapping the bubble.
        onBubbleTapped();
    }

    @Override
    public void onIdleTap() {
        // Idle taps schedule action 1 unless the bot is feeding.
        if (!this.feeding) {
            this.scheduleAction(1);
        }
    }
}
