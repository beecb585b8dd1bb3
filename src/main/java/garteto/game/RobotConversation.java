/*
 * Runs scripted chats between two robots on the stage. The timer's trigger calls spawnRobots,
 * which picks two idle ordinary robots, makes them target each other and gives them side-by-side
 * points at a random spot. Once both report isLocked, startConversation loads a random script and
 * schedules one delayed tween per line, alternating sides. Each tween makes its robot speak,
 * nextLine hands out lines with names filled in, and checkFinished or reset releases the pair. The
 * singleton's robots, busy flag, lines and lineIndex carry the state between these calls.
 */
package garteto.game;

import android.content.res.Resources;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import java.util.ArrayList;

import garteto.actors.BotActor;
import garteto.actor.Facing;
import garteto.actors.SpeechActor;
import garteto.birdgame.AnimationStep;
import garteto.game2.GameStage;
import aurelienribon.tweenengine.Tween;
import garteto.util.GameMode;
import garteto.util.Timer;

public class RobotConversation
{
    /**
     * Number of scripts, named conversations_array1 to conversations_arrayN. It is 10 until
     * getInstance reads conversation_count from the resources.
     */
    public static int conversationCount = 10;
    public static RobotConversation instance;
    /**
     * Tweens started by the last startConversation, one per line; they are cleared when the next
     * conversation starts.
     */
    public ArrayList bubbles;
    /**
     * True from startConversation until endConversation or reset; it blocks a second start on the
     * same pair.
     */
    public boolean busy;
    /**
     * Index of the line nextLine returns next; it goes back to 0 on end or reset.
     */
    public int lineIndex;
    public String[] lines;
    public BotActor leftRobot;
    public BotActor rightRobot;
    /**
     * Multiplier on line length when computing how long each line stays up.
     */
    public float textSpeed;
    public Timer timer;

    private RobotConversation()
    {
        this.lineIndex = 0;
        this.bubbles = new ArrayList();
        this.textSpeed = 1.0f;
        this.busy = false;
        // The timer reaches ConversationTrigger only after registerTimer adds it to the game's
        // updateables.
        this.timer = new Timer(40.0f, true, new ConversationTrigger(this));
    }

    public static RobotConversation getInstance()
    {
        if (RobotConversation.instance == null)
        {
            RobotConversation.instance = new RobotConversation();
            // The resource string must parse as an int, otherwise this first call throws
            // NumberFormatException. Later calls skip this step.
            RobotConversation.conversationCount = Integer.parseInt(BirdGame.getInstance().mainActivity.getResources().getString(R.string.conversation_count));
        }
        return RobotConversation.instance;
    }

    public void startConversation()
    {
        // Needs both robots held and locked. Otherwise, or while busy, the call does nothing.
        if (this.leftRobot != null && this.leftRobot.isLocked() &&  rightRobot != null && this.rightRobot.isLocked() && !this.busy) {
            this.busy = true;
            this.bubbles.clear();
            this.loadConversation();
            this.leftRobot.speechTotal = this.lines.length;
            this.rightRobot.speechTotal = this.lines.length;
            this.refreshRobots();
            float delay = 0.0f;
            // Each line is shown for max(2, length * textSpeed / 20) and starts when the previous
            // one ends. At textSpeed 1, a 60-character line gets 3 and a 30-character line gets 2,
            // so if those come first the second starts at 3.
            for (int i = 0; i < this.lines.length; ++i) {
                final float length = this.lines[i].length();
                float duration;
                if (this.textSpeed * length / 20.0f > 2.0f) {
                    duration = length * this.textSpeed / 20.0f;
                }
                else {
                    duration = 2.0f;
                }
                // the robots speak in turns, each line after the previous one
                Tween tween;
                if (i % 2 == 0) {
                    tween = Tween.call(new LeftRobotDelayListener(this, duration)).delay(delay).start(BirdGame.getInstance().engine);
                }
                else {
                    tween = Tween.call(new RightRobotDelayListener(this, duration)).delay(delay).start(BirdGame.getInstance().engine);
                }
                delay += duration;
                this.bubbles.add(tween);
            }
        }
    }

    public void loadConversation()
    {
        final Resources resources = BirdGame.getInstance().mainActivity.getApplicationContext().getResources();
        // MathUtils.random with ints is inclusive, so any of 1..conversationCount can be picked.
        // Each conversations_arrayN resource must exist: getIdentifier returns 0 for a missing
        // name, and getStringArray then throws.
        final int randomInt = MathUtils.random(1, RobotConversation.conversationCount);
        this.lines = resources.getStringArray(BirdGame.getInstance().mainActivity.getResources().getIdentifier("conversations_array" + randomInt, "array", BirdGame.getInstance().mainActivity.getPackageName()));
    }

    public String nextLine()
    {
        // Returns lines[lineIndex] and advances. Calling it more times than there are lines throws
        // ArrayIndexOutOfBoundsException, and lines must already be loaded.
        return this.replaceNames(this.lines[this.lineIndex++]);
    }

    public void refreshRobots()
    {
        if (this.leftRobot != null) {
            this.leftRobot.prepareSpeech();
        }
        if (this.rightRobot != null) {
            this.rightRobot.prepareSpeech();
        }
    }

    public void spawnRobots()
    {
        // The left robot is picked first because findRightRobot excludes it by id and dereferences
        // it.
        this.leftRobot = this.findLeftRobot();
        if (this.leftRobot != null) {
            this.rightRobot = this.findRightRobot();
        }
        // Without a partner the left robot is let go, so the next timer tick looks for a pair again.
        if (this.rightRobot == null) {
            this.leftRobot = null;
        }
        if (this.rightRobot != null) {
            this.leftRobot.resetBot();
            this.rightRobot.resetBot();
            this.leftRobot.setTarget((SpeechActor)this.rightRobot);
            this.rightRobot.setTarget((SpeechActor)this.leftRobot);
            this.leftRobot.busy = true;
            this.rightRobot.busy = true;
            // The meeting x lies 150 inside each end of the span from -worldX to -worldX +
            // screenSize[1]. The y lies 50 inside the band between lowerLeft and bottomLeftTarget.
            // The right robot's point is one robot width further right at the same y.
            final float random = MathUtils.random(-GameStage.instance.getWorldX() + 150.0f, -GameStage.instance.getWorldX() + GameMode.screenSize[1] - 150.0f);
            final float random2 = MathUtils.random(GameStage.instance.lowerLeft.y + 50.0f, GameStage.instance.bottomLeftTarget.y - 50.0f);
            final Vector2 targetPoint = new Vector2(random, random2);
            final Vector2 targetPoint2 = new Vector2(random + this.rightRobot.getWidth(), random2);
            this.leftRobot.setTargetPoint(targetPoint);
            this.leftRobot.scheduleAction(16);
            final AnimationStep animationStep = new AnimationStep();
            // A turn step is queued only when the spot lies left of the left robot. The final
            // step, action 16, is locked to the conversation and can't be interrupted, and
            // nextCommand starts the queue.
            if (targetPoint.x < this.leftRobot.getX()) {
                animationStep.direction = Facing.LEFT;
                animationStep.action = 7;
                this.leftRobot.commandQueue.add(animationStep);
            }
            final AnimationStep animationStep2 = new AnimationStep();
            animationStep2.action = 16;
            animationStep2.lockOnConversation = true;
            animationStep2.interruptible = false;
            this.leftRobot.commandQueue.add(animationStep2);
            this.leftRobot.nextCommand();
            this.rightRobot.setTargetPoint(targetPoint2);
            this.rightRobot.scheduleAction(16);
            final AnimationStep animationStep3 = new AnimationStep();
            // Mirror for the right robot: it turns only when its spot lies to its right.
            if (targetPoint2.x > this.rightRobot.getX()) {
                animationStep3.direction = Facing.RIGHT;
                animationStep3.action = 7;
                this.rightRobot.commandQueue.add(animationStep3);
            }
            final AnimationStep animationStep4 = new AnimationStep();
            animationStep4.action = 16;
            animationStep4.lockOnConversation = true;
            animationStep4.interruptible = false;
            this.rightRobot.commandQueue.add(animationStep4);
            this.rightRobot.nextCommand();
        }
    }

    public void endConversation(){
        // Only a complete pair is reset and released; busy is cleared either way.
        if (this.leftRobot != null && this.rightRobot != null) {
            this.leftRobot.resetBot();
            this.rightRobot.resetBot();
            this.leftRobot.refreshAction();
            this.rightRobot.refreshAction();
            this.releaseLeftRobot();
            this.releaseRightRobot();
            this.lineIndex = 0;
            this.lines = null;
            busy = false;
        }
        else{
            busy = false;
        }
    }

    public void checkFinished(){
        // Ends the conversation only once both robots have paused; a reset may have let both go.
        if (this.leftRobot != null && this.rightRobot != null && this.leftRobot.isPaused() && this.rightRobot.isPaused()) {
            this.endConversation();
        }
    }

    public void registerTimer(){
        // Starts the conversation timer ticking through the game's update loop.
        BirdGame.getInstance().addUpdateable(this.timer);
    }

    public void reset(){
        // Releases whichever robots are held and clears the script. Tweens already started still
        // fire, and their listeners skip null robots.
        this.releaseLeftRobot();
        this.releaseRightRobot();
        this.busy = false;
        this.lineIndex = 0;
        this.lines = null;
    }

    /**
     * Undoes the pair hold: the robot is unlocked and unpaused, its speech count goes to 0 and
     * onBeforeSpeech is called before the reference is dropped.
     */
    public void releaseLeftRobot(){
        if (leftRobot != null) {
            this.leftRobot.setLocked(false);
            this.leftRobot.setPaused(false);
            this.leftRobot.speechCount = 0;
            this.leftRobot.onBeforeSpeech();
            this.leftRobot = null;
        }
    }

    public void releaseRightRobot(){
        if (rightRobot != null) {
            this.rightRobot.setLocked(false);
            this.rightRobot.setPaused(false);
            this.rightRobot.speechCount = 0;
            this.rightRobot.onBeforeSpeech();
            this.rightRobot = null;
        }
    }

    public BotActor findLeftRobot(){
        // Candidates are ordinary, happy robots whose age isn't 1, whose current command exists
        // and is interruptible, that aren't busy and that have no target. One is chosen uniformly
        // at random, or null if there are none.
        final ArrayList birds = GameStage.instance.getBirds();
        int n = 0;
        final ArrayList<BotActor> list = new ArrayList<BotActor>();
        for (final BotActor botActor : (ArrayList<BotActor>) birds) {
            if (botActor.botData.type.equals("ordinary") && botActor.happy && botActor.botData.age != 1 && botActor.currentCommand != null && botActor.currentCommand.interruptible && !botActor.busy && botActor.getTarget() == null) {
                ++n;
                list.add(botActor);
            }
        }
        if (n == 0) {
            return null;
        }
        if (n == 1) {
            return list.get(0);
        }
        return list.get(MathUtils.random(0, n - 1));
    }

    public BotActor findRightRobot(){
        final ArrayList birds = GameStage.instance.getBirds();
        int n = 0;
        final ArrayList<BotActor> list = new ArrayList<BotActor>();
        for (final BotActor botActor : (ArrayList<BotActor>) birds) {
            // Same filter, minus the left robot by botData.id. leftRobot must be set, because it
            // is dereferenced for every robot that passes the earlier checks.
            if (botActor.botData.type.equals("ordinary") && botActor.happy && botActor.botData.age != 1 && botActor.currentCommand != null && botActor.currentCommand.interruptible && !botActor.busy && botActor.getTarget() == null && !botActor.botData.id.equals(this.leftRobot.botData.id)) {
                ++n;
                list.add(botActor);
            }
        }
        if (n == 0) {
            return null;
        }
        if (n == 1) {
            return list.get(0);
        }
        return list.get(MathUtils.random(0, n - 1));
    }

    public String replaceNames(String s)
    {
        // In mode 2 with a friend loaded, {PLAYER_NAME} becomes the friend's first name, otherwise
        // the user's. A robot placeholder stays as it is when that robot isn't held.
        if (GameMode.mode == 2 && GameContext.getInstance().userInfo.friend != null) {
            s = s.replace("{PLAYER_NAME}", GameContext.getInstance().userInfo.friend.firstName);
        }
        else {
            s = s.replace("{PLAYER_NAME}", GameContext.getInstance().userInfo.firstName);
        }
        if (this.leftRobot != null) {
            s = s.replace("{FIRST_ROBOT_NAME}", this.leftRobot.botData.name);
        }
        if (this.rightRobot != null) {
            s = s.replace("{SECOND_ROBOT_NAME}", this.rightRobot.botData.name);
        }
        return s;
    }
}
