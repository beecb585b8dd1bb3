/*
 * A bot that shows sad and hunger bubbles above its mouth, lets fullness and happiness fall over
 * time, and picks random speech lines. Each frame, act creates or removes the bubbles based on
 * mood, fullness and food, then advances the two decay timers before the base act runs. The speech
 * hooks hide a bubble while speech shows and restore it afterwards. Random speech picks its pool
 * from whichever bubble is showing.
 */
package garteto.actors;

import android.content.res.Resources;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.birdgame.Bird;
import garteto.screens.GameScreen;

public class SpeechActor extends BotActor {
    public boolean dragging = false;
    public boolean locked2 = false;
    /**
     * Read from GameContext when the class loads, so the user config must exist before SpeechActor
     * is first used. Seconds per point are the speed times 36; e.g. hungerSpeed 5 gives 180.
     */
    public static final float fullnessDecayInterval = GameContext.get().userInfo.config.hungerSpeed * 60.0f * 60.0f * 0.01f;
    public static final float moodDecayInterval = GameContext.get().userInfo.config.happySpeed * 60.0f * 60.0f * 0.01f;
    public BubbleImage hungryBubble;
    public BubbleImage sadBubble;
    /**
     * Seconds since the last one-point drop; reset to 0 on each drop, so any overshoot past the
     * interval is discarded.
     */
    private float fullnessTimer;
    private float moodTimer;
    protected float lastX;
    protected float lastY;
    protected final int maxValue = 100;
    protected final float maxTapDelay = 450.0f;

    public SpeechActor(Bird bird, Array atlases) {
        super(bird, atlases);
        addListener(new SpeechTouchListener(this));
    }

    @Override
    public void act(float delta) {
        // When not happy, the sad bubble shows. Ordinary bots always get it;
        // other types only while they have food.
        if (!this.happy) {
            // Each bubble is created only when null, so repeated frames add no duplicates.
            if (this.botData.type.equals("ordinary") && this.sadBubble == null) {
                this.sadBubble = new BubbleImage(GameScreen.instance.sadBubbleRegion, this);
                this.sadBubble.visible = true;
                addActor(this.sadBubble);
            } else if (!this.botData.type.equals("ordinary") && this.botData.food > 0 && this.sadBubble == null) {
                this.sadBubble = new BubbleImage(GameScreen.instance.sadBubbleRegion, this);
                this.sadBubble.visible = true;
                addActor(this.sadBubble);
            }
        } else {
            if (this.sadBubble != null) {
                this.sadBubble.detach();
                this.sadBubble = null;
            }
            // The hunger bubble shows at or below half of maxValue and is removed above it; e.g.
            // with maxValue 100, fullness 50 shows it and 51 removes it. While the bot is unhappy,
            // it is left as it is.
            if (this.botData.type.equals("ordinary") && this.botData.fullness <= this.botData.maxValue * 0.5f && this.hungryBubble == null) {
                this.hungryBubble = new BubbleImage(GameScreen.instance.hungerBubbleRegion, this);
                this.hungryBubble.visible = true;
                addActor(this.hungryBubble);
            } else if (!this.botData.type.equals("ordinary") && this.botData.food > 0 && this.botData.fullness <= this.botData.maxValue * 0.5f && this.hungryBubble == null) {
                this.hungryBubble = new BubbleImage(GameScreen.instance.hungerBubbleRegion, this);
                this.hungryBubble.visible = true;
                addActor(this.hungryBubble);
            } else if (this.hungryBubble != null && this.botData.fullness > this.botData.maxValue * 0.5f) {
                this.hungryBubble.detach();
                this.hungryBubble = null;
            }
        }
        this.fullnessTimer += delta;
        if (this.fullnessTimer >= fullnessDecayInterval) {
            this.fullnessTimer = 0.0f;
            // Drops one point per interval and floors at 0.
            this.botData.fullness--;
            if (this.botData.fullness < 0) {
                this.botData.fullness = 0.0f;
            }
        }
        this.moodTimer += delta;
        if (this.moodTimer >= moodDecayInterval) {
            this.moodTimer = 0.0f;
            this.botData.happiness--;
            if (this.botData.happiness < 0) {
                this.botData.happiness = 0;
            }
        }
        super.act(delta);
    }

    protected void onTap() {
    }

    @Override
    public void release() {
        super.release();
        // Bubbles are detached after the base release, so neither keeps following a released bot.
        if (this.hungryBubble != null) {
            this.hungryBubble.detach();
            this.hungryBubble = null;
        }
        if (this.sadBubble != null) {
            this.sadBubble.detach();
            this.sadBubble = null;
        }
    }

    @Override
    public void prepareSpeech() {
        if (this.hungryBubble != null) {
            // Hiding sets both alpha and visible, so the bubble also stops tracking the bot until
            // onBeforeSpeech restores both.
            this.hungryBubble.getColor().a = 0.0f;
            this.hungryBubble.visible = false;
        }
    }

    @Override
    public void onBeforeSpeech() {
        if (this.hungryBubble != null) {
            this.hungryBubble.getColor().a = 1.0f;
            this.hungryBubble.visible = true;
        }
    }

    @Override
    public void beginSpeech() {
        if (this.sadBubble != null) {
            // Only alpha changes; visible stays set, so the sad bubble keeps following the bot
            // while faded.
            this.sadBubble.getColor().a = 0.0f;
        }
    }

    @Override
    public void onSpeechEnd() {
        if (this.sadBubble != null) {
            this.sadBubble.getColor().a = 1.0f;
        }
    }

    public void reduceHunger(float amount) {
    }

    public String randomSpeech() {
        Resources res = BirdGame.getInstance().mainActivity.getApplicationContext().getResources();
        String text;
        // Pool order: hunger lines if the hunger bubble is fully shown, else mood lines if the sad
        // bubble is, else general lines. Half the time the result is "..." instead.
        String[] textArray = isHungryBubbleShown() ? res.getStringArray(R.array.hungerMessages) : isHappyBubbleShown() ? res.getStringArray(R.array.moodMessages) : res.getStringArray(R.array.speechMessages);
        if (Math.random() > 0.5d) {
            int idx = MathUtils.random(0, textArray.length - 1);
            text = textArray[idx];
        } else {
            text = "...";
        }
        return text;
    }

    public void onIdleTap() {
    }

    public boolean isHappyBubbleShown() {
        // Tests the sad bubble and requires alpha exactly 1, so a faded bubble counts as not
        // shown.
        return this.sadBubble != null && this.sadBubble.getColor().a == 1.0f;
    }

    public boolean isHungryBubbleShown() {
        return this.hungryBubble != null && this.hungryBubble.getColor().a == 1.0f;
    }
}
