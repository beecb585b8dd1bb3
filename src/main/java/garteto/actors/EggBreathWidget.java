/*
 * A bot actor that loops an "egg-breath" animation: each completion calls nextCommand through
 * EggTickCallback, and action choice draws from values. Taps go to EggTouchListener.
 */
package garteto.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.LinkedList;

import garteto.birdgame.AnimationStep;
import garteto.birdgame.Bird;

public class EggBreathWidget extends BotActor {
    /**
     * With the single entry 3, pickRandomChoice always returns 3 unless values is replaced.
     */
    public int[] values = {3};

    public EggBreathWidget(Bird data, Array<AtlasRegion> regions) {
        super(data, regions);
        addListener(new EggTouchListener(this));
    }

    @Override
    public void idleWait() {
        playAnimation("egg-breath");
        this.animator.completionListener = new EggTickCallback(this);
    }

    @Override
    public int pickRandomChoice() {
        int index = MathUtils.random(0, values.length - 1);
        return values[index];
    }

    /**
     * Drops the current command and queue, leaving one non-interruptible step with action 15.
     */
    @Override
    public boolean queuePause() {
        currentCommand = null;
        commandQueue = new LinkedList<>();
        AnimationStep step = new AnimationStep();
        step.action = 15;
        step.interruptible = false;
        commandQueue.add(step);
        return true;
    }

    @Override
    protected void chooseAction(boolean skipLast) {
        int choice = this.pickRandomChoice();
        scheduleAction(choice);
    }

}
