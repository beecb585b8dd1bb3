/*
 * Drives one pet bird on the game stage as a scene2d Group: a SkeletonActor plays its animations,
 * an invisible full-size image makes its whole box touchable, and Universal Tween Engine tweens
 * move it. Behaviour is built as a queue of AnimationStep objects: scheduleAction turns a
 * behaviour code into steps, nextCommand polls one step at a time, and runAction maps the step's
 * own code onto a method that starts an animation, a tween or both, and installs a completion
 * listener. Under autoAdvance, an empty queue makes nextCommand call refreshAction, whose
 * chooseAction picks the next behaviour from fullness, happiness and the busy flag. Feeding pairs
 * the bot with a FeedingActor target: claimFeeder walks it beside the feeder, tryFeed checks food
 * and fullness, and playFoodDelivery flies a food image into the mouth. resetBot and resetFeeder
 * clear the shared currentCommand, busy and target state.
 */
package garteto.actors;

import android.util.FloatMath;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import com.calnoria.android.game.robogame.BirdGame;
import garteto.game.RewardTracker;
import garteto.game.RobotConversation;
import garteto.game.SoundPlayer;
import garteto.birdgame.AnimationStep;
import garteto.birdgame.Bird;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.Toaster;

public class BotActor extends Group {
    public SpeechBubble speechBubble;

    public DraggableActor room;
    Image foodImage;

    protected Tween currentAction;
    protected Timeline foodSequence;

    /**
     * Steps waiting to run, held as raw AnimationStep objects. scheduleAction swaps in a fresh
     * LinkedList for every behaviour code except 6, the reset-and-queue helpers do the same, and
     * only nextCommand polls it.
     */
    public Queue commandQueue;
    /**
     * The step now running, or null when none is running; queueWait and finishTouchReaction
     * inspect it to decide whether a touch may cut in.
     */
    public AnimationStep currentCommand;

    /**
     * Behaviour codes a happy bot picks from in pickRandomChoice: run, walk, pause and random
     * move.
     */
    private int[] idleChoices = { 1, 2, 3, 5 };

    protected Array frames = new Array();

    /**
     * Set while the bot is claiming a feeder; chooseAction schedules only the pause behaviour
     * while it is true.
     */
    public boolean busy = false;
    public SpeechActor target = null;

    /**
     * nextCommand plays this once, at the point where the current step has no repeats left, and
     * then clears it.
     */
    protected String pendingSound = null;

    public float speedScale = 1.0F;
    public SkeletonActor animator = null;

    public boolean speechShown = false;
    public boolean happy = false;
    public boolean isAdult = false;

    /**
     * Travel speeds in units per second before scaling, used by travelTime; walkRange also sets
     * how far a random walk may reach per second.
     */
    private int feedRange = 80;
    private int walkRange = 220;
    /**
     * Percent of maxValue that happiness must exceed for updateMood to treat the bot as happy.
     */
    private int happyThreshold = 30;

    protected Vector2 targetPoint = new Vector2();
    protected boolean locked = false;
    /**
     * When false, nextCommand only sets ready and runs nothing.
     */
    protected boolean autoAdvance = true;
    /**
     * queueWait accepts a touch only while this is true; nextCommand and finishTouchReaction set
     * it back to true.
     */
    protected boolean ready = true;

    public int speechCount = 0;
    protected boolean paused = false;

    /**
     * Inclusive lower and upper bounds returned by randomInRange for types 1, 2 and 3.
     */
    private int[] quantityRange = { 2, 2 };
    private int[] durationRange = { 8, 12 };
    private int[] repeatRange = { 3, 6 };

    /**
     * Unscaled size of the bot's box; the constructor multiplies it by the data scale and by the
     * age factor below.
     */
    private final int width = 300;
    private final int height = 300;
    private final float babyScale = 0.7F;
    private final float eggScale = 0.5F;

    protected long timestamp = 0L;
    /**
     * Local position of the "mouth" bone, read once in the constructor and used as the end point
     * of the food flight.
     */
    public float mouthX = 0.0F;
    public float mouthY = 0.0F;

    /**
     * speak plays the "speak" animation on the call at which speechCount reaches half of this
     * total.
     */
    public int speechTotal = 0;
    public Bird botData;

    /**
     * Size and scale follow the age: for data.scale 1.2 and age 2, width and height become 1.2 *
     * 300 * 0.7 = 252 and the scale becomes 0.84. Ages outside 1 to 3 leave size and scale
     * untouched. Embedded birds load from GameMode.basePath; all others load from the fixed cache
     * path.
     */
    public BotActor(Bird data, Array texturePages) {
        botData = data;
        frames = texturePages;
        setOrigin(0.0F, 0.0F);

        TextureAtlas atlas = GameScreen.instance.getBirdAtlas(data);

        String pathPrefix = "/Android/data/com.calnoria.bobots/.cache/" + GameMode.cacheFolder + "/" + data.colors + "/";
        if (data.fromEmbed) {
            pathPrefix = GameMode.basePath + GameMode.cacheFolder + "/" + data.colors + "/";
        }

        this.animator = new SkeletonActor(pathPrefix, atlas, data.fromEmbed);
        addActor(this.animator);

        if (data.age == 3) {
            isAdult = true;
            setScale(data.scale);
            setWidth(data.scale * width);
            setHeight(data.scale * height);
        } else if (data.age == 2) {
            setWidth(data.scale * width * babyScale);
            setHeight(data.scale * height * babyScale);
            setScale(data.scale * babyScale);
        } else if (data.age == 1) {
            setWidth(data.scale * width * eggScale);
            setHeight(data.scale * height * eggScale);
            setScale(data.scale * eggScale);
        }

        // updateMood sets a skin, so it must run after the animator has been created.
        updateMood();

        // Transparent image covering the bot so the whole area can be touched.
        Image hitArea = new Image(GameStage.instance.atlas.findRegion("blackPixel"));
        // The hit area is sized to the unscaled box, which the group's own scale then scales.
        // Shifting it left by half its width centres it on the origin, matching the bottom-centred
        // box that hitTest uses.
        hitArea.setWidth(width);
        hitArea.setHeight(height);
        hitArea.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        hitArea.translate(-(width / 2), 0.0F);

        addActor(hitArea);

        // The mouth bone is optional; without it, mouthX and mouthY stay 0 and the food flies to
        // the local origin.
        if (this.animator.skeleton.findBone("mouth") != null) {
            this.mouthX = this.animator.skeleton.findBone("mouth").getWorldX();
            this.mouthY = this.animator.skeleton.findBone("mouth").getWorldY();
        }
    }

    /**
     * The reference is kept, not copied, so a later pickRandomTarget writes straight into the
     * caller's vector.
     */
    public void setTargetPoint(Vector2 point) {
        this.targetPoint = point;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean v) {
        this.locked = v;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean v) {
        this.paused = v;
    }

    public void setAutoAdvance(boolean v) {
        this.autoAdvance = v;
    }

    public void setReady(boolean v) {
        this.ready = v;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public void setTarget(SpeechActor actor) {
        this.target = actor;
    }

    public SpeechActor getTarget() {
        return this.target;
    }

    /**
     * The target type decides the cleanup: a dance robot drops this bot from its dancers, a feeder
     * is reset and picks a new action, and another bot ends the running conversation. resetBot
     * clears target, so these checks have to come first.
     */
    public void release() {
        if ((this.target != null) && ((this.target instanceof DanceRobot))) {
            ((DanceRobot) this.target).dancers.remove(this);
        }
        if ((this.target != null) && ((this.target instanceof FeedingActor))) {
            this.target.resetBot();
            this.target.refreshAction();
        }
        if ((this.target != null) && ((this.target instanceof BotActor))) {
            RobotConversation.getInstance().endConversation();
        }

        resetBot();
    }

    /**
     * Every element of frames must be an AtlasRegion, or the cast throws.
     */
    public void setTextureFilter(TextureFilter min, TextureFilter mag) {
        for (int i = 0; i < this.frames.size; i++) {
            AtlasRegion page = (AtlasRegion) this.frames.get(i);
            page.getTexture().setFilter(min, mag);
        }
    }

    public void onReset() {
    }

    /**
     * The bot starts slightly squashed, fully transparent and shifted 200 units up, then a
     * sequence of bounce and squash tweens restores the saved sx and sy. The final tween runs in
     * parallel with that sequence, and EmptyHideListener is the parallel timeline's callback.
     * MathUtils.random(2) returns 0, 1 or 2, so the whole timeline waits 4, 4.7 or 5.4 seconds
     * before it starts.
     */
    public void playEnterAnimation() {
        float sx = getScaleX();
        float sy = getScaleY();
        scale(-0.05F, 0.05F);
        setOriginX(getWidth() / 2.0F);
        setOriginY(0.0F);
        getColor().a = 0.0F;
        translate(0.0F, 200.0F);

        Timeline.createParallel().beginSequence()
                .push(Tween.to(this, 1, 0.7F).targetRelative(0.0F, -200.0F).ease(Quad.IN))
                .push(Tween.to(this, 8, 0.7F / 4.0F).targetRelative(0.2F, -0.2F).ease(Quad.OUT))
                .push(Tween.to(this, 8, 0.7F / 5.0F).target(sx, sy).ease(Quad.OUT))
                .push(Tween.to(this, 1, 0.7F / 2.0F).targetRelative(0.0F, 200.0F / 5.0F).ease(Quad.OUT))
                .push(Tween.to(this, 1, 0.7F / 2.0F).targetRelative(0.0F, -200.0F / 5.0F).ease(Quad.IN))
                .push(Tween.to(this, 8, 0.7F / 3.0F).targetRelative(0.05F, -0.05F).ease(Quad.OUT))
                .push(Tween.to(this, 8, 0.7F / 4.0F).target(sx, sy).ease(Quad.OUT)).end()
                .push(Tween.to(this, 4, 0.7F / 5.0F).targetRelative(1.0F)).setCallback(new EmptyHideListener(this))
                .delay(4 + 0.7F * MathUtils.random(2))
                .start(BirdGame.getInstance().engine);
    }

    /**
     * The bot is happy when happiness is above happyThreshold percent of maxValue: with maxValue
     * 100, happiness 31 is happy and 30 is not. If setting the age-specific skin throws, the adult
     * skin of the same mood is used. The egg has one skin for both moods, and any other age keeps
     * its current skin while the happy flag still changes.
     */
    public void updateMood() {
        if (this.botData.happiness > this.happyThreshold * this.botData.maxValue / 100) {
            this.happy = true;
            try {
                if (this.botData.age == 3) {
                    this.animator.setSkin("adult-happy");
                } else if (this.botData.age == 2) {
                    this.animator.setSkin("baby-happy");
                } else if (this.botData.age == 1) {
                    this.animator.setSkin("egg");
                }
            } catch (Exception e) {
                this.animator.setSkin("adult-happy");
            }
        } else {
            this.happy = false;
            try {
                if (this.botData.age == 3) {
                    this.animator.setSkin("adult-sad");
                } else if (this.botData.age == 2) {
                    this.animator.setSkin("baby-sad");
                } else if (this.botData.age == 1) {
                    this.animator.setSkin("egg");
                }
            } catch (Exception e) {
                this.animator.setSkin("adult-sad");
            }
        }
    }

    /**
     * The box is centred horizontally on getX and rises from getY, with open edges: at x 400 with
     * width 210, only x strictly between 295 and 505 hits.
     */
    public Actor hitTest(float x, float y) {
        if ((x > getX() - getWidth() / 2.0F) && (x < getX() + getWidth() / 2.0F)
                && (y > getY()) && (y < getY() + getHeight())) {
            return this;
        }
        return null;
    }

    // Starts the behaviour belonging to a queued step's action code.
    protected void runAction(int action) {
        // Codes not listed start nothing.
        switch (action) {
        case 1:
            runToTarget();
            break;
        case 2:
            approachFood();
            break;
        case 3:
            startRandomMove();
            break;
        case 4:
            startStand();
            break;
        case 5:
            startTouchReaction();
            break;
        case 6:
            tryFeed();
            break;
        case 7:
            applyDirection();
            break;
        case 8:
            walkToPoint();
            break;
        case 9:
            walkToDropPoint();
            break;
        case 10:
            startCook();
            break;
        case 11:
            skipStep();
            break;
        case 12:
            startBreakIn();
            break;
        case 13:
            startBreakStand();
            break;
        case 14:
            startBreakOut();
            break;
        case 15:
            idleWait();
            break;
        case 16:
            startIdle();
            break;
        case 17:
            startPointing();
            break;
        case 18:
            startDance();
            break;
        case 19:
            walkToTouch();
            break;
        }
    }

    /**
     * Each start method plays one animation through playAnimation and then installs its own
     * completion listener on the animator, replacing whatever listener the previous step left.
     */
    public void startDance() {
        playAnimation("dance");
        this.animator.completionListener = new DanceCallback(this);
    }

    public void startBreakOut() {
        playAnimation("break-out");
        this.animator.completionListener = new BreakOutEndCallback(this);
    }

    public void startBreakStand() {
        playAnimation("break-stand");
        this.animator.completionListener = new BreakStandEndCallback(this);
    }

    public void startBreakIn() {
        playAnimation("break-in");
        this.animator.completionListener = new BreakInEndCallback(this);
    }

    public void startStand() {
        playAnimation("stand");
        this.animator.completionListener = new StandEndCallback(this);
    }

    /**
     * loopMode doubles as the facing: planRandomWalk sets PLAY_ONCE when heading to larger x and
     * LOOP_INFINITE when heading to smaller x. This step advances at once, so a turn takes no time
     * of its own.
     */
    public void applyDirection() {
        this.animator.loopMode = this.currentCommand.direction;
        nextCommand();
    }

    public void startRandomMove() {
        // MathUtils.random(int, int) includes both ends, so every random animation index from 1 to
        // the count can be picked.
        final int moveType = MathUtils.random(1, this.animator.countRandomAnimations());

        if (this.animator.hasRandomAnimation(moveType)) {
            final String animName = "move-random" + moveType;
            planRandomWalk();
            playAnimation(animName);
            this.animator.completionListener = new NamedAnimationCallback(this, animName);
        } else {
            playAnimation("stand-random" + moveType);
            this.animator.completionListener = new RandomStandEndCallback(this);
        }
    }

    /**
     * The reach is walkRange times a random duration. The horizontal offset is taken so that
     * offsetX² + offsetY² equals reach² wherever reach exceeds |offsetY|. For duration 1.0, reach
     * is 220; with offsetY 60, offsetX = sqrt(48400 - 3600) ≈ 211.7.
     */
    private void planRandomWalk() {
        float screenWidth = GameMode.screenSize[1];
        if ((GameStage.instance.currentCage != null) && (GameStage.instance.currentCage.scrollable)) {
            screenWidth = (float) Toaster.getScreenWidth();
        }

        float duration = MathUtils.random(0.1F, 2.0F);
        float maxReach = this.walkRange * duration;
        float offsetY = MathUtils.random(-50, 100);
        float offsetX = FloatMath.sqrt(Math.abs(maxReach * maxReach - offsetY * offsetY));

        float destX = 0.0F;
        float destY = getY() + offsetY;

        // 26 of the 51 possible values are even, so rightward moves are slightly more likely.
        if (MathUtils.random(0, 50) % 2 == 0) {
            destX = getX() + offsetX;
            this.animator.loopMode = SkeletonActor.PLAY_ONCE;
        } else {
            destX = getX() - offsetX;
            this.animator.loopMode = SkeletonActor.LOOP_INFINITE;
        }

        // A destination off either side is mirrored about the current x, and the facing is flipped
        // to match.
        if (destX > screenWidth) {
            destX -= 2.0F * offsetX;
            this.animator.loopMode = SkeletonActor.LOOP_INFINITE;
        } else if (destX < 0.0F) {
            destX += 2.0F * offsetX;
            this.animator.loopMode = SkeletonActor.PLAY_ONCE;
        }

        // Both branches mirror the vertical step about the current y: a positive offset above the
        // top becomes a downward step, and a negative offset below the bottom becomes an upward
        // step.
        if (destY > GameStage.instance.bottomLeftTarget.y) {
            destY -= 2.0F * offsetY;
        } else if (destY < GameStage.instance.lowerLeft.y) {
            destY -= 2.0F * offsetY;
        }

        // ResetListener is attached to the tween after it has been started on the engine.
        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new ResetListener(this));
    }

    /**
     * Requires target to be set, and to be a FeedingActor, because playFoodDelivery casts it. An
     * empty feeder, or a bot already at or above maxValue (clamped to maxValue), releases both
     * actors and schedules behaviour 2, a walk to a random point. Otherwise the bot stands, the
     * feeder is asked to run its behaviour 10, and the food flight starts.
     */
    public void tryFeed() {
        if (this.target.botData.food <= 0.0F) {
            this.target.resetBot();
            this.target.refreshAction();
            resetBot();
            scheduleAction(2);
        } else if (this.botData.fullness >= this.botData.maxValue) {
            this.botData.fullness = this.botData.maxValue;
            this.target.resetBot();
            this.target.refreshAction();
            resetBot();
            scheduleAction(2);
        } else {
            playAnimation("stand");
            this.animator.completionListener = new StandCallback(this);
            this.target.scheduleAction(10);
            playFoodDelivery();
        }
    }

    public void startWalk() {
        playAnimation("walk");
        this.animator.completionListener = new WalkCallback(this);
    }

    /**
     * Only a bot below 90% of maxValue earns the reward: with maxValue 100, happiness 89 is
     * rewarded and raised to 100, while 90 gets nothing. The skin is then refreshed to match the
     * new mood.
     */
    public void startTouchReaction() {
        playAnimation("finger");

        TouchEffect.spawn(getX(), getY(), getWidth(), getHeight(), 10);

        if (this.botData.happiness < this.botData.maxValue * 0.9F) {
            RewardTracker.getInstance().applyRewardAsync(3, this.botData, getX() + getWidth() * 0.5F, getY() + getHeight() * 0.5F);
            this.botData.happiness = this.botData.maxValue;
            updateMood();
        }

        this.animator.completionListener = new ResetCallback(this);
    }

    public void startRun() {
        playAnimation("run");
        this.animator.completionListener = new RunCallback(this);
    }

    public void startIdle() {
        playAnimation("stand");
        this.animator.completionListener = new IdleCallback(this);
    }

    public void startPointing() {
        playAnimation("finger");
        this.animator.completionListener = new PointCallback(this);
    }

    /**
     * A missing animator skips playback, but the caller still sets a listener on it.
     */
    protected void playAnimation(String name) {
        if (this.animator != null) {
            this.animator.playOnce(name);
        }
    }

    public void startCook() {
        playAnimation("cook");
        this.animator.completionListener = new ResetCallback(this);
    }

    /**
     * Starts no animation or tween and sets no listener.
     */
    public void skipStep() {
    }

    public void idleWait() {
    }

    /**
     * Converts the feeder's saved peck point into this bot's local coordinates to find where the
     * food starts. Example with both scales 1: bot x 300, feeder x 400 and savedPechX 20 give
     * relativeX -120, so the food starts at local x 120, moved 30 units by the facing check below.
     */
    public void playFoodDelivery() {
        this.foodImage = new Image(GameStage.instance.atlas.findRegion("food"));
        this.foodImage.setSize(35 - 5, 35 - 5);
        this.foodImage.setOrigin(this.foodImage.getWidth() / 2.0F, this.foodImage.getHeight() / 2.0F);

        float rawOffsetX = ((FeedingActor) this.target).savedPechX;
        float scaledOffsetX = rawOffsetX * this.target.getScaleX();
        float rawOffsetY = ((FeedingActor) this.target).savedPechY - 7.0F * this.foodImage.getScaleY();

        float scaledOffsetY = rawOffsetY * this.target.getScaleY() / getScaleY();

        float relativeX = (getX() - this.target.getX() - scaledOffsetX) / getScaleX();

        float startLocalX = -relativeX;
        float startLocalY = scaledOffsetY;

        // The offsets move the food start 30 units back and the mouth end 30 units outward, on the
        // side set by the current facing.
        if (this.animator.loopMode.intValue() == SkeletonActor.PLAY_ONCE) {
            startLocalX -= 30.0F;
        }

        final Vector2 start = new Vector2(startLocalX, startLocalY);

        float endLocalX = this.mouthX;
        float endLocalY = this.mouthY;

        if (this.animator.loopMode.intValue() == SkeletonActor.PLAY_ONCE) {
            endLocalX += 30.0F;
        } else {
            endLocalX -= 30.0F;
        }

        final Vector2 end = new Vector2(endLocalX, endLocalY);

        this.foodImage.setX(start.x);
        this.foodImage.setY(start.y);
        // Dividing by the bot's scale cancels the parent group's scale, so the food keeps its
        // intended size on screen.
        this.foodImage.setScale(this.foodImage.getScaleX() / getScaleX());
        // Raising the bot one z-index above the feeder draws the food, a child of the bot, over
        // the feeder.
        setZIndex(this.target.getZIndex() + 1);

        // The flight arcs through a waypoint halfway across and 30 units above the higher end
        // point.
        final float limitX = start.x + (end.x - start.x) / 2.0F;
        final float limitY = Math.max(start.y, end.y) + 30.0F;

        addActor(this.foodImage);

        // The food starts fully transparent.
        this.foodImage.getColor().a = 0.0F;

        // Runs a 0.2 s pause, a 0.2 s tween, a 0.4 s pause, then three tweens in parallel. The 0.8
        // s one fires EatListener before the 1.0 s flight ends, and EatCompleteListener fires when
        // the whole sequence ends.
        this.foodSequence = Timeline.createSequence().pushPause(0.2F)
                .push(Tween.to(this.foodImage, 4, 0.2F).target(1.0F)).pushPause(0.4F).beginParallel()
                .push(Tween.to(this.foodImage, 1, 1.0F).target(end.x, end.y).ease(Quad.OUT).waypoint(limitX, limitY))
                .push(Tween.to(this.foodImage, 2, 1.0F).target(720.0F).ease(Quad.OUT))
                .push(Tween.to(this.foodImage, 2, 0.8F).setCallback(new EatListener(this))).end()
                .setCallback(new EatCompleteListener(this))
                .start(BirdGame.getInstance().engine);
    }

    /**
     * Scheduling the hide at duration minus HIDE_DURATION makes the bubble finish hiding at
     * duration. The "speak" animation plays on one call only: with speechTotal 6 it is the third,
     * with 5 the second, and with 0 or 1 it never plays, because the count is at least 1 after the
     * increment.
     */
    public void speak(float duration) {
        this.speechBubble = new SpeechBubble(this);

        this.speechBubble.speak(RobotConversation.getInstance().nextLine());
        Tween.call(new HideBubbleListener(this)).delay(duration - SpeechBubble.HIDE_DURATION)
                .start(BirdGame.getInstance().engine);

        this.speechCount += 1;
        if (this.speechCount == this.speechTotal / 2) {
            playAnimation("speak");
            this.animator.completionListener = new StandAndSoundCallback(this);
        }
    }

    /**
     * A step polled with repeatCount N runs N + 1 times in all. With N = 2, it runs once on
     * polling and then twice more on later calls, dropping to 1 and then 0, after which the next
     * call polls a new step.
     */
    public void nextCommand() {
        this.ready = true;

        if (this.autoAdvance) {
            if ((this.currentCommand == null) || (this.currentCommand.repeatCount == 0)) {
                if (this.pendingSound != null) {
                    SoundPlayer.getInstance().play(this.pendingSound, this.botData);
                    this.pendingSound = null;
                }

                if (this.commandQueue != null) {
                    AnimationStep nextStep = (AnimationStep) this.commandQueue.poll();

                    if (nextStep != null) {
                        this.currentCommand = nextStep;
                        runAction(this.currentCommand.action);

                        if (this.currentCommand.lockOnSound) {
                            this.locked = true;
                            GameScreen.instance.chktzSound.play();
                            // Only breeding locks a pet here: the second pet to arrive starts the love animation.
                            GameStage.instance.breeding.startLoveAnimation();
                        }
                        if (this.currentCommand.lockOnConversation) {
                            this.locked = true;
                            RobotConversation.getInstance().startConversation();
                        }
                        return;
                    }
                }
                // A finished queue leaves no current step, and a new behaviour is chosen, so an
                // auto-advancing bot never sits with an empty queue.
                this.currentCommand = null;
                refreshAction();
            } else {
                runAction(this.currentCommand.action);
                this.currentCommand.repeatCount -= 1;
            }
        }
    }

    /**
     * Passing false lets a hungry bot pick the feeder behaviour.
     */
    public void refreshAction() {
        chooseAction(false);
    }

    // Replaces the queue with the steps of the given behaviour.
    public void scheduleAction(int action) {
        // The queue is replaced before the behaviour is chosen, so steps still pending from the
        // previous behaviour are dropped; a touch (6) replaces it only where queueWait takes over.
        // These codes are behaviour codes and differ from
        // the step codes in runAction; behaviours that start themselves or fall back to
        // refreshAction return false so nextCommand is not run twice.
        boolean executeImmediately = false;
        if (action != 6) {
            this.commandQueue = new LinkedList();
        }

        switch (action) {
        case 1:
            pickRandomTarget();
            executeImmediately = queueRunTo(this.targetPoint, false);
            break;
        case 2:
            pickRandomTarget();
            executeImmediately = queueWalkTo(this.targetPoint, false);
            break;
        case 3:
            executeImmediately = queuePause();
            break;
        case 4:
            executeImmediately = claimFeeder();
            break;
        case 5:
            executeImmediately = queueAdvance();
            break;
        case 6:
            executeImmediately = queueWait();
            break;
        case 7:
            executeImmediately = resetAndQueueDrag();
            break;
        case 8:
            executeImmediately = queueDropAt(this.targetPoint);
            break;
        case 9:
            executeImmediately = queueIdleCheck();
            break;
        case 10:
            executeImmediately = queueEmpty();
            break;
        case 11:
            executeImmediately = queueBreakIn();
            break;
        case 12:
            executeImmediately = queueBreakStand();
            break;
        case 13:
            executeImmediately = queueDance();
            break;
        case 14:
            executeImmediately = queueDanceNow();
            break;
        case 15:
            executeImmediately = queueStretch();
            break;
        case 16:
            executeImmediately = resetToTouch();
        }

        if (executeImmediately) {
            nextCommand();
        }
    }

    /**
     * Both bounds are inclusive, so each of the four codes can come up.
     */
    public int pickRandomChoice() {
        return this.idleChoices[MathUtils.random(0, this.idleChoices.length - 1)];
    }

    /**
     * The default is behaviour 3, a pause. A bot that is not busy and is below 60% fullness, say
     * 59 of 100, heads for the feeder unless force is set; claimFeeder passes true after a failed
     * claim so the same attempt is not made again. A happy bot draws again while its pick equals
     * currentCommand.action. An unhappy bot that is not hungry pauses.
     */
    protected void chooseAction(boolean force) {
        int action = 3;
        if (!this.busy) {
            if ((this.botData.fullness < this.botData.maxValue * 0.6F) && (!force)) {
                action = 4;
            } else if (this.happy) {
                action = pickRandomChoice();
                if ((this.currentCommand != null) && (this.currentCommand.action == action)) {
                    chooseAction(force);
                    return;
                }
            }
        }

        scheduleAction(action);
    }

    /**
     * Behaviour 5 queues step 3, a random move or random stand.
     */
    public boolean queueAdvance() {
        AnimationStep pause = new AnimationStep();
        pause.action = 3;
        this.commandQueue.add(pause);
        return true;
    }

    /**
     * Runs at walkRange speed to the step's point; RunEndListener follows the tween.
     */
    public void runToTarget() {
        float destX = this.currentCommand.point.x;
        float destY = this.currentCommand.point.y;
        float duration = travelTime(this.currentCommand.point, this.walkRange);
        startRun();
        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new RunEndListener(this));
    }

    /**
     * randomInRange(1) always yields 2 with the current quantityRange, so the stand step plays
     * three times under nextCommand's repeat rule.
     */
    public boolean queuePause() {
        AnimationStep pause = new AnimationStep();
        pause.action = 4;
        pause.repeatCount = randomInRange(1);
        this.commandQueue.add(pause);
        return true;
    }

    /**
     * Step 16 plays "stand" with IdleCallback, and a touch cannot cut in.
     */
    public boolean queueStretch() {
        AnimationStep pause = new AnimationStep();
        pause.action = 16;
        pause.interruptible = false;
        this.commandQueue.add(pause);
        return true;
    }

    /**
     * A positive dist means the target lies to the left, which calls for LOOP_INFINITE. A turn
     * step is queued only when the facing must change; a target at the same x queues nothing.
     */
    public void queueTurnAround(Vector2 target) {
        float targetX = target.x;
        float dist = getX() - targetX;
        AnimationStep step = null;

        if (dist > 0.0F) {
            if (this.animator.loopMode.intValue() == SkeletonActor.PLAY_ONCE) {
                step = new AnimationStep();
                step.direction = SkeletonActor.LOOP_INFINITE;
                step.action = 7;
            }
        } else if ((dist < 0.0F)
                && (this.animator.loopMode.intValue() == SkeletonActor.LOOP_INFINITE)) {
            step = new AnimationStep();
            step.direction = SkeletonActor.PLAY_ONCE;
            step.action = 7;
        }

        if (step != null) {
            this.commandQueue.add(step);
        }
    }

    /**
     * Walks to the step's point at walkRange speed, scaled by the bot's size.
     */
    public void walkToPoint() {
        float destX = this.currentCommand.point.x;
        float destY = this.currentCommand.point.y;
        float duration = travelTime(this.currentCommand.point, this.walkRange);

        startWalk();

        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new WalkEndListener(this));
    }

    public void walkToTouch() {
        float destX = this.currentCommand.point.x;
        float destY = this.currentCommand.point.y;
        float duration = travelTime(this.currentCommand.point, this.walkRange);

        startWalk();

        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new TouchWalkEndListener(this));
    }

    /**
     * Uses the slower feedRange: at scale 0.5, the bot covers 80 * 0.5 = 40 units per second, so
     * 440 units take 11 seconds.
     */
    public void approachFood() {
        float destX = this.currentCommand.point.x;
        float destY = this.currentCommand.point.y;
        float duration = travelTime(this.currentCommand.point, this.feedRange);

        startWalk();

        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new FoodApproachEndListener(this));
    }

    /**
     * Queues an optional turn and then a walk step that a touch cannot cut in. The step keeps the
     * target reference itself, not a copy.
     */
    public boolean queueWalkTo(Vector2 target, boolean bypassCritterCheck) {
        if (!bypassCritterCheck) {
            ArrayList critters = GameStage.instance.getCritters();

            boolean occupied = false;
            for (int i = 0; i < critters.size(); i++) {
                DraggableActor other = (DraggableActor) critters.get(i);

                // A target counts as occupied when it falls in a grounded critter's box, widened
                // left by this bot's width and down by its height.
                if ((other.data.isOnGround)
                        && (target.x >= other.getPosX() - getWidth())
                        && (target.x < other.getPosX() + other.getWidth())
                        && (target.y > other.getPosY() - getHeight())
                        && (target.y < other.getPosY() + other.getHeight())) {
                    occupied = true;
                    break;
                }
            }

            // refreshAction has already scheduled a fresh behaviour and replaced the queue, so
            // false stops scheduleAction from advancing a second time.
            if (occupied) {
                refreshAction();
                return false;
            }
        }

        queueTurnAround(target);

        AnimationStep step = new AnimationStep();
        step.action = 2;
        step.point = target;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    /**
     * Same occupancy check and queuing as queueWalkTo, but the queued step runs instead of walks.
     */
    public boolean queueRunTo(Vector2 target, boolean bypassCritterCheck) {
        if (!bypassCritterCheck) {
            ArrayList critters = GameStage.instance.getCritters();

            boolean occupied = false;
            for (int i = 0; i < critters.size(); i++) {
                DraggableActor other = (DraggableActor) critters.get(i);

                if ((other.data.isOnGround)
                        && (target.x >= other.getPosX() - getWidth())
                        && (target.x < other.getPosX() + other.getWidth())
                        && (target.y > other.getPosY() - getHeight())
                        && (target.y < other.getPosY() + other.getHeight())) {
                    occupied = true;
                    break;
                }
            }

            if (occupied) {
                refreshAction();
                return false;
            }
        }

        queueTurnAround(target);

        AnimationStep step = new AnimationStep();
        step.action = 1;
        step.point = target;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    /**
     * Returns false, so the drag step waits in the queue until nextCommand is next called.
     */
    public boolean queueDrag(Vector2 target) {
        queueTurnAround(target);

        AnimationStep step = new AnimationStep();
        step.action = 8;
        step.point = target;
        this.commandQueue.add(step);
        return false;
    }

    /**
     * Also kills any running movement tween, so the bot stops where it is and keeps only the drag
     * step.
     */
    public boolean resetAndQueueDrag() {
        this.currentCommand = null;
        this.commandQueue = new LinkedList();
        queueDrag(this.targetPoint);
        if (this.currentAction != null) {
            this.currentAction.kill();
            this.currentAction = null;
        }
        return false;
    }

    /**
     * Fails, and falls back to chooseAction(true), when there is no feeder, when the bot is at 95%
     * fullness or more, or when another bot is already feeding there. Between the 60% hunger
     * trigger and this 95% cap, the bot will go to the feeder.
     */
    public boolean claimFeeder() {
        boolean valid = true;
        SpeechActor feeder = (SpeechActor) GameStage.instance.findFeeder();
        this.target = feeder;
        if ((feeder == null) || (this.botData.fullness >= this.botData.maxValue * 0.95F)
                || (((FeedingActor) feeder).feeding)) {
            chooseAction(true);
            valid = false;
            this.target = null;
        } else {
            this.busy = true;
            ((FeedingActor) feeder).feeding = true;
            ((FeedingActor) feeder).companion = this;

            // The bot stands on the feeder's right and faces left. Example with feeder x 500,
            // feeder width 100, bot width 210 and screen width 720: 500 + 50 + 105 = 655 stays
            // put. With feeder x 600, 755 is off-screen, so 310 is subtracted and the bot stands
            // at 445, on the left, facing right.
            int desiredDirection = SkeletonActor.LOOP_INFINITE;
            int restoreDirection = this.animator.loopMode.intValue();

            Vector2 targetLocation = new Vector2();
            targetLocation.x = feeder.getX() + feeder.getWidth() / 2 + getWidth() / 2;
            targetLocation.y = feeder.getY();

            if (targetLocation.x >= GameMode.screenSize[1]) {
                targetLocation.x -= feeder.getWidth() + getWidth();
                desiredDirection = SkeletonActor.PLAY_ONCE;
                ((FeedingActor) feeder).useAltAction = false;
            } else {
                ((FeedingActor) feeder).useAltAction = true;
            }

            // The occupancy check is bypassed because the feeder itself would block the spot.
            queueWalkTo(targetLocation, true);

            AnimationStep nudge = new AnimationStep();
            nudge.direction = desiredDirection;
            nudge.action = 7;
            this.commandQueue.add(nudge);

            AnimationStep eat = new AnimationStep();
            eat.action = 6;
            eat.interruptible = false;
            this.commandQueue.add(eat);

            // restoreDirection was read before the walk's turn step was queued, so it brings back
            // the facing the bot had before feeding.
            AnimationStep revert = new AnimationStep();
            revert.direction = restoreDirection;
            revert.action = 7;
            this.commandQueue.add(revert);
        }

        return valid;
    }

    /**
     * Returning true with an empty queue makes nextCommand choose a new behaviour, provided the
     * current step has no repeats left.
     */
    public boolean queueIdleCheck() {
        return true;
    }

    public boolean queueEmpty() {
        return true;
    }

    /**
     * Hides any speech bubble and runs to the drop point; ClearFlagListener follows the tween.
     */
    public void walkToDropPoint() {
        if (this.speechBubble != null) {
            this.speechBubble.hide();
        }

        float destX = this.currentCommand.point.x;
        float destY = this.currentCommand.point.y;
        float duration = travelTime(this.currentCommand.point, this.walkRange);

        startRun();

        this.currentAction = Tween.to(this, 1, duration).target(destX, destY)
                .ease(Linear.INOUT).start(BirdGame.getInstance().engine).setCallback(new ClearFlagListener(this));
    }

    /**
     * Queues an optional turn and then a run to the drop point that a touch cannot cut in.
     */
    public boolean queueDropAt(Vector2 target) {
        queueTurnAround(target);

        AnimationStep step = new AnimationStep();
        step.action = 9;
        step.point = target;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    /**
     * A touch is accepted only when the bot is ready and its current step is absent or
     * interruptible. In that case the queue is replaced by a single touch-reaction step that runs
     * at once, so scheduleAction must not advance again.
     */
    public boolean queueWait() {
        boolean result;
        if (this.ready && ((this.currentCommand == null) || this.currentCommand.interruptible)) {
            this.currentCommand = null;
            this.commandQueue = new LinkedList();
            AnimationStep step = new AnimationStep();
            step.action = 5;
            this.commandQueue.add(step);
            nextCommand();
            result = false;
        } else {
            // A busy bot goes on with its step and keeps the steps queued after it.
            result = false;
        }
        return result;
    }

    /**
     * Ends a touch reaction by clearing the queue and advancing, which leads to a fresh behaviour.
     * It returns true only when the current step was not a touch reaction.
     */
    public boolean finishTouchReaction() {
        boolean result = true;
        setReady(true);
        if ((this.currentCommand != null) && (this.currentCommand.action == 5)) {
            this.currentCommand = null;
            this.commandQueue = new LinkedList();
            nextCommand();
            result = false;
        }
        return result;
    }

    /**
     * Queues break-in followed by break-stand; neither can be cut short by a touch.
     */
    public boolean queueBreakIn() {
        AnimationStep step = new AnimationStep();
        step.action = 12;
        step.interruptible = false;
        this.commandQueue.add(step);

        AnimationStep step2 = new AnimationStep();
        step2.action = 13;
        step2.interruptible = false;
        this.commandQueue.add(step2);
        return true;
    }

    /**
     * Behaviour 12 queues step 14, which plays "break-out".
     */
    public boolean queueBreakStand() {
        AnimationStep step = new AnimationStep();
        step.action = 14;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    public boolean queueDance() {
        AnimationStep step = new AnimationStep();
        step.action = 18;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    /**
     * Queues the same single dance step as queueDance.
     */
    public boolean queueDanceNow() {
        AnimationStep step = new AnimationStep();
        step.action = 18;
        step.interruptible = false;
        this.commandQueue.add(step);
        return true;
    }

    /**
     * Returns false, so the touch walk waits for the next nextCommand call.
     */
    public boolean queueTouch(Vector2 target) {
        queueTurnAround(target);

        AnimationStep step = new AnimationStep();
        step.action = 19;
        step.point = target;
        step.interruptible = false;
        this.commandQueue.add(step);
        return false;
    }

    /**
     * Unlike resetAndQueueDrag, this leaves any running movement tween going.
     */
    public boolean resetToTouch() {
        this.currentCommand = null;
        this.commandQueue = new LinkedList();
        queueTouch(this.targetPoint);
        return false;
    }

    /**
     * Both bounds are inclusive: type 1 yields 2, type 2 yields 8 to 12, type 3 yields 3 to 6, and
     * any other type yields 1.
     */
    public int randomInRange(int type) {
        int result = 1;
        switch (type) {
        case 1:
            result = MathUtils.random(this.quantityRange[0], this.quantityRange[1]);
            break;
        case 2:
            result = MathUtils.random(this.durationRange[0], this.durationRange[1]);
            break;
        case 3:
            result = MathUtils.random(this.repeatRange[0], this.repeatRange[1]);
        }

        return result;
    }

    /**
     * Writes into the shared targetPoint in place. Steps queued with targetPoint hold this same
     * object, so a later call moves their destination too.
     */
    protected void pickRandomTarget() {
        float maxX = GameMode.screenSize[1];
        if ((GameStage.instance.currentCage != null) && (GameStage.instance.currentCage.scrollable)) {
            maxX = (float) Toaster.getScreenWidth();
        }

        this.targetPoint.y = MathUtils.random(GameStage.instance.lowerLeft.y, GameStage.instance.bottomLeftTarget.y);
        this.targetPoint.x = MathUtils.random(GameStage.instance.lowerLeft.x, GameStage.instance.bottomRight.x);
    }

    /**
     * Time is distance divided by speed times scaleX: 440 units at walkRange 220 and scale 1 take
     * 2 seconds.
     */
    private float travelTime(Vector2 point, int speed) {
        float destX = point.x;
        float destY = point.y;
        float offsetX = getX() - destX;
        float offsetY = getY() - destY;
        float dist = FloatMath.sqrt(offsetX * offsetX + offsetY * offsetY);
        return dist / (speed * getScaleX());
    }

    /**
     * The food image is removed from its parent, but the field still refers to it.
     */
    public void stopTweens() {
        if (this.currentAction != null) {
            this.currentAction.kill();
            this.currentAction = null;
        }
        if (this.foodSequence != null) {
            this.foodSequence.kill();
            this.foodSequence = null;
        }
        if (this.foodImage != null) {
            this.foodImage.remove();
        }
    }

    /**
     * This can push fullness past maxValue; tryFeed clamps it to maxValue the next time it finds
     * fullness at or above that value.
     */
    void applyFoodBonus() {
        this.botData.fullness += 50.0F;
        this.target.reduceHunger(50.0F);
    }

    /**
     * Leaves commandQueue untouched, so steps still queued survive a reset.
     */
    public void resetBot() {
        stopTweens();

        if (this.speechBubble != null) {
            this.speechBubble.hide();
        }

        this.currentCommand = null;
        this.busy = false;
        this.target = null;
    }

    /**
     * Kills only the food image's tweens, and only when the target's type is "feeder". The
     * movement tween and the food timeline are not stopped here.
     */
    public void resetFeeder() {
        if ((this.target != null) && (this.target.botData.type.equals("feeder"))) {
            if (BirdGame.getInstance().engine.containsTarget(this.foodImage)) {
                BirdGame.getInstance().engine.killTarget(this.foodImage);
            }

            if (this.foodImage != null) {
                this.foodImage.remove();
            }
        }

        if (this.speechBubble != null) {
            this.speechBubble.hide();
        }

        this.currentCommand = null;
        this.busy = false;
        this.target = null;
    }

    /**
     * Empty in this class.
     */
    public void onBeforeSpeech() {
    }

    public void prepareSpeech() {
    }

    public void beginSpeech() {
    }

    public void onSpeechEnd() {
    }

    /**
     * Speaks only when the bot has no target. Duration is speedScale * length / 20 with a floor of
     * 0.7 s: 30 characters at speedScale 1 give 1.5 s, and 10 characters give 0.7 s. The hooks run
     * even when speechShown blocks the bubble.
     */
    public void showSpeech(String message) {
        if (this.target == null) {
            final String speech = RobotConversation.getInstance().replaceNames(message);

            prepareSpeech();
            beginSpeech();

            float duration = 0.7F;
            if (this.speedScale * speech.length() / 20.0F > 0.7F) {
                duration = this.speedScale * speech.length() / 20.0F;
            }

            if (!this.speechShown) {
                this.speechBubble = new SpeechBubble(this);
                this.speechBubble.speak(speech);

                Tween.call(new FinishListener(this)).delay(duration)
                        .start(BirdGame.getInstance().engine);
            }
        }
    }

    /**
     * Empty in this class.
     */
    public void onCleanup() {
    }
}
