/*
 * Drives the scripted sequence in which two bots meet and fall in love. Callers run setCharacters,
 * then start, which adds a skip button, hides the UI, sets GameStage.mode to 5 and walks both bots
 * to a random meeting point, then startLoveAnimation once both bots are locked. That queues step
 * 17 for both, records the pair, schedules the particle effects through tween callbacks and starts
 * an 18.5 second timer whose end calls finish. finish, reached from the timer or from skip,
 * restores input, UI, music and mode, disposes and posts the delayed dialog.
 */
package garteto.game;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;

import java.util.LinkedList;

import com.calnoria.android.game.robogame.BirdGame;
import aurelienribon.tweenengine.Tween;
import garteto.birdgame.AnimationStep;
import garteto.actors.BasketButton2;
import garteto.actors.BotActor;
import garteto.actors.SkeletonActor;
import garteto.actors.SpeechActor;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.util.GameMode;
import garteto.util.Timer;

public class BreedingAnimation implements Disposable {
    /**
     * Both bots are set by setCharacters and cleared in dispose, so they must be set again before
     * another start.
     */
    BotActor first;
    ParticleEffect heartsEffect;
    private ParticleEffect heartsBackground;
    ParticleEffect leftCloud;
    public Vector2 meetPoint;
    private Timer pulseTimer;
    ParticleEffect rightCloud;
    GameStage scene;
    BotActor second;
    private BasketButton2 skipButton;
    /**
     * Makes recordPair store the pair once even if both startLoveAnimation and skip call it; reset
     * by setupSkipButton.
     */
    private boolean setupDone = false;
    /**
     * Set true by start and false by finish and skip; this class never reads it.
     */
    public boolean finished = false;
    private Timer bounceTimer;
    private Timer fallTimer;
    /**
     * The GameStage.mode value that finish restores; captured at construction and again in
     * setupSkipButton just before the mode is overwritten.
     */
    private int savedSpeed = GameStage.mode;
    private Timer delayTimer;
    private Timer sparkTimer;
    /**
     * Blocks a second start of the love sequence while it runs; cleared in finish.
     */
    private boolean inProgress = false;
    /**
     * Set by skip; startLoveAnimation and both tween callbacks check it, so nothing new starts
     * after a skip.
     */
    boolean stopped = false;
    /**
     * Set by dispose; afterwards skip does nothing and finish skips its second half, so that
     * cleanup runs once.
     */
    private boolean disposing = false;

    public BreedingAnimation(GameStage scene2) {
        scene = scene2;
    }

    private void setupSkipButton() {
        setupDone = false;
        skipButton = new BasketButton2(new Texture(Gdx.files.getFileHandle("gfx/skipAnimation.png", FileType.Internal)));
        // Right-aligned with a 10 px margin, taking screenSize[1] as the width: width 800 and a 64
        // px button give x = 726.
        skipButton.setX(((float) GameMode.screenSize[1]) - skipButton.getWidth() - 10.0f);
        skipButton.setY(5.0f);
        skipButton.addListener(new SkipTouchListener(this));
        stopped = false;
        disposing = false;
        scene.addActor(skipButton);
        scene.playUiAnimation("ui_invisible");
        savedSpeed = GameStage.mode;
        // The previous mode was saved on the line above so finish can put it back.
        GameStage.mode = 5;
    }

    public void start() {
        setupSkipButton();
        scene.swapPets(first, second);
        placeCharacters();
        finished = true;
    }

    public void placeCharacters() {
        Vector2 targetA;
        Vector2 targetB;
        // X is random across the visible world span inset 150 on each side: with world X 0 and
        // width 800 it falls between 150 and 650. Y falls between lowerLeft.y + 50 and
        // bottomLeftTarget.y - 50.
        float currentX = MathUtils.random(-GameStage.instance.getWorldX() + 150.0f, (-GameStage.instance.getWorldX()) + ((float) GameMode.screenSize[1]) + -150.0f);
        float currentY = MathUtils.random(GameStage.instance.lowerLeft.y + 50.0f, GameStage.instance.bottomLeftTarget.y + -50.0f);
        targetA = new Vector2(currentX, currentY);
        // The second bot stands one of its own widths to the right of the first, on the same row.
        targetB = new Vector2(second.getWidth() + currentX, currentY);
        if (first instanceof SpeechActor) {
            SpeechActor sb = (SpeechActor) first;
            sb.setTargetPoint(targetA);
            sb.scheduleAction(7);
            AnimationStep stepx = new AnimationStep();
            // When the first bot has to walk left, an extra step 7 with direction PLAY_ONCE is
            // queued; the second bot gets one with LOOP_INFINITE when it has to walk right.
            if (targetA.x < sb.getX()) {
                stepx.direction = SkeletonActor.PLAY_ONCE;
                stepx.action = 7;
                sb.commandQueue.add(stepx);
            }
            // Each queue ends with step 16 with lockOnSound set, and nextCommand then starts the
            // queue.
            AnimationStep step = new AnimationStep();
            step.action = 16;
            step.lockOnSound = true;
            sb.commandQueue.add(step);
            sb.nextCommand();
        }
        if (second instanceof SpeechActor) {
            SpeechActor sb2 = (SpeechActor) second;
            sb2.setTargetPoint(targetB);
            sb2.scheduleAction(7);
            AnimationStep stepx2 = new AnimationStep();
            if (targetB.x > sb2.getX()) {
                stepx2.direction = SkeletonActor.LOOP_INFINITE;
                stepx2.action = 7;
                sb2.commandQueue.add(stepx2);
            }
            AnimationStep step2 = new AnimationStep();
            step2.action = 16;
            step2.lockOnSound = true;
            sb2.commandQueue.add(step2);
            sb2.nextCommand();
        }
        // The meeting point is the first bot's target offset by its size: currentX 300 and width
        // 60 give x = 360.
        this.meetPoint = new Vector2(currentX + first.getWidth(), currentY + first.getHeight());
    }

    public void setCharacters(BotActor first2, BotActor second2) {
        this.first = first2;
        this.second = second2;
    }

    public void startLoveAnimation() {
        // Acts only when not skipped, both bots are locked and the sequence is not already
        // running, so it can be called repeatedly and acts once.
        if (!stopped && first.isLocked() && second.isLocked() && !inProgress) {
            // Overlay input stays off until finish enables it again.
            GameStage.instance.overlayGroup.setTouchable(Touchable.disabled);
            AnimationStep step = new AnimationStep();
            step.action = 17;
            // Fresh queues and a null current command drop whatever remains from placeCharacters,
            // so step 17 runs next; both queues share the same step object.
            first.commandQueue = new LinkedList<>();
            second.commandQueue = new LinkedList<>();
            first.currentCommand = null;
            second.currentCommand = null;
            first.commandQueue.add(step);
            second.commandQueue.add(step);
            first.nextCommand();
            second.nextCommand();
            inProgress = true;
            recordPair();
            // When this timer ends, TimerFinishListener calls finish; skip disposes it first.
            fallTimer = new Timer(18.5f, false, true, new TimerFinishListener(this));
            BirdGame.getInstance().addUpdateable(fallTimer);
            // The clouds and hearts appear at the first bot's top-right corner.
            startEffects(first.getX() + first.getWidth(), first.getY() + first.getHeight());
            GameStage.instance.playCachedMusic("FallingInLove", true);
        }
    }

    private void startEffects(float cloudX, float cloudY) {
        heartsBackground = new ParticleEffect();
        heartsBackground.load(Gdx.files.getFileHandle("gfx/breed_anim/heartsbg", FileType.Internal), Gdx.files.getFileHandle("gfx/breed_anim", FileType.Internal));
        heartsBackground.start();
        GameScreen.instance.addEffect(heartsBackground);
        // The clouds are prepared at 2 s and the hearts and right cloud start at 5 s.
        Tween.call(new BreedCloudListener(this, cloudX, cloudY)).delay(2.0f).start(BirdGame.getInstance().engine);
        Tween.call(new HeartsStartListener(this)).delay(5.0f).start(BirdGame.getInstance().engine);
    }

    public void skip() {
        if (!stopped && !disposing) {
            // Recording here means a skip before the love sequence still stores the pair.
            recordPair();
            disposeIfPresent(fallTimer);
            disposeIfPresent(delayTimer);
            disposeIfPresent(bounceTimer);
            disposeIfPresent(sparkTimer);
            disposeIfPresent(pulseTimer);
            disposeIfPresent(sparkTimer);
            GameScreen.instance.removeEffect(leftCloud);
            GameScreen.instance.removeEffect(rightCloud);
            GameScreen.instance.removeEffect(heartsEffect);
            GameScreen.instance.removeEffect(heartsBackground);
            // finish runs its full cleanup because disposing is still false; stopped is set
            // afterwards so later skips are ignored.
            finish();
            finished = false;
            stopped = true;
        }
    }

    private void disposeIfPresent(Disposable element) {
        if (element != null) {
            element.dispose();
        }
    }

    final void finish() {
        // Both bots must be SpeechActor instances for the casts below; each gets its speech ended
        // and is unlocked.
        GameStage.instance.overlayGroup.setTouchable(Touchable.enabled);
        first.onBeforeSpeech();
        second.onBeforeSpeech();
        first.onSpeechEnd();
        second.onSpeechEnd();
        ((SpeechActor) first).setLocked(false);
        ((SpeechActor) second).setLocked(false);
        GameStage.instance.resumeMusicBirds();
        inProgress = false;
        finished = false;
        // The second half runs only while dispose has not run; dispose sets disposing, so a later
        // finish only repeats the first half.
        if (!disposing) {
            GameMode.mode = 1;
            dispose();
            scene.playUiAnimation("ui_visible");
            scene.resetPets();
            // Restores the mode saved in setupSkipButton.
            GameStage.mode = savedSpeed;
            showDelayedDialog();
        }
    }

    private void recordPair() {
        if (!setupDone) {
            GameContext.getInstance().setPair(first.botData, second.botData);
            setupDone = true;
        }
    }

    private void showDelayedDialog() {
        // DelayedDialogPoster must run on the UI thread because it creates a Handler there.
        BirdGame.getInstance().mainActivity.runOnUiThread(new DelayedDialogPoster(this));
    }

    @Override
    public void dispose() {
        disposing = true;
        // Any failure, such as a null skipButton when start never ran, is only logged and the
        // remaining steps are skipped.
        try {
            GameScreen.instance.removeEffect(leftCloud);
            GameScreen.instance.removeEffect(rightCloud);
            GameScreen.instance.removeEffect(heartsEffect);
            GameScreen.instance.removeEffect(heartsBackground);
            skipButton.remove();
            // The button's texture was created in setupSkipButton, so it is disposed together with
            // the button.
            skipButton.upRegion.getTexture().dispose();
            GameStage.instance.playCachedMusic("normalsoundtrack", true);
            first = null;
            second = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
