package garteto.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.MainActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.birdgame.Bird;
import garteto.birdgame.CageSpriteInfo;
import garteto.birdgame.ItemsData;
import garteto.birdgame.GameConfigTest;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.util.GameMode;

@RunWith(RobolectricTestRunner.class)
public class BirdJobsTest {
    private BirdGame game;
    private GameStage stage;

    /** A signed-in player's own cage stage, with the regions GameScreen hands the birds. */
    @Before
    public void openCage() throws Exception {
        GdxTestActivity.start();
        Preferences.getInstance().load(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        game = activity.game = new BirdGame(activity);
        JSONObject login = new JSONObject("{session: 's1', user: {user_id: 'u1', name: 'Ann', experience: 0, level: 1,"
                + " coins: 40, feathers: 3}, cages: [{user_cage_id: '7', type: 'cage'}]}");
        login.put("config", GameConfigTest.config());
        Method load = GameContext.class.getDeclaredMethod("load", JSONObject.class);
        load.setAccessible(true);
        load.invoke(null, login);
        GameScreen screen = new GameScreen();
        stage = new GameStage(800, 480, new ItemsData(), false);
        screen.happySmileRegion = stage.atlas.findRegion("happySmile");
        screen.sadBubbleRegion = stage.atlas.findRegion("sadBubble");
        screen.hungerBubbleRegion = stage.atlas.findRegion("hungerBubble");
        screen.repairBubbleRegion = stage.atlas.findRegion("repairBubble");
        FloatingLabel.initPool();
        GameMode.mode = 1;
    }

    private Bird bird(String id, String type, int age, float happiness, float food) {
        Bird bird = new Bird();
        bird.id = id;
        bird.name = "bot";
        bird.colors = "1";
        bird.type = type;
        bird.fromEmbed = true;
        bird.age = age;
        bird.maxValue = 100;
        bird.happiness = happiness;
        bird.fullness = 100;
        bird.food = food;
        bird.maxFood = 1000;
        return bird;
    }

    private SpeechActor addBird(float happiness) {
        Bird bird = bird("1", "ordinary", 3, happiness, 0);
        TextureAtlas atlas = GameScreen.instance.getBirdAtlas(bird);
        SpeechActor pet = new SpeechActor(bird, atlas.findRegions(bird.colors));
        stage.placePet(pet);
        return pet;
    }

    private void play(float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            game.engine.update(0.05f);
            stage.act(0.05f);
        }
    }

    /** Stroking a sad bird in hand mode plays "finger", fills its happiness and floats the reward labels. */
    @Test
    public void strokedBirdGainsHappinessAndTheRewardFlies() {
        SpeechActor pet = addBird(20);
        pet.setPosition(400, 120);
        GameStage.mode = 1;
        stage.draw();
        int actors = stage.getActors().size;

        stage.touchDown(100, 480 - 200, 0, 0);
        stage.touchDragged(400, 480 - 200, 0);

        assertEquals(100, pet.botData.happiness, 0.001f);
        assertEquals("finger", pet.animator.currentName);
        assertTrue(stage.getActors().size > actors);
    }

    /** A hungry bird stroked on its way to the feeder walks on, and its eating steps stay queued. */
    @Test
    public void birdStrokedOnItsWayToTheFeederWalksOn() {
        Bird data = bird("2", "feeder", 3, 100, 1000);
        stage.placePet(new FeedingActor(data, GameScreen.instance.getBirdAtlas(data).findRegions("1")));
        SpeechActor pet = addBird(100);
        pet.setPosition(400, 120);
        pet.botData.fullness = 50;
        pet.resetBot();
        pet.scheduleAction(4);
        assertEquals(2, pet.currentCommand.action);
        GameStage.mode = 1;
        stage.draw();

        stage.touchDown(100, 480 - 200, 0, 0);
        stage.touchDragged(400, 480 - 200, 0);

        assertEquals(2, pet.currentCommand.action);
        assertEquals(3, pet.commandQueue.size());
    }

    /** An empty feeder shows its refill icon: tapped with enough money it refills and charges; without, it stays empty. */
    @Test
    public void emptyFeederRefillsOnlyWhenThePlayerCanPay() {
        Bird data = bird("2", "feeder", 3, 100, 0);
        FeedingActor feeder = new FeedingActor(data, GameScreen.instance.getBirdAtlas(data).findRegions("1"));
        stage.placePet(feeder);
        assertEquals("break-in", feeder.animator.currentName);
        GameContext.getInstance().userInfo.coins = 5;
        feeder.onBubbleTapped();
        play(4);
        assertEquals(0, data.food, 0.001f);
        assertTrue(feeder.dialog != null);

        GameContext.getInstance().userInfo.coins = 10;
        feeder.onBubbleTapped();
        play(4);
        assertEquals(1000, data.food, 0.001f);
        assertEquals(3, GameContext.getInstance().userInfo.coins);
    }

    /** A charged music robot throws a party every 70 s: the other birds dance with it, and 20 s later all stop. */
    @Test
    public void musicRobotThrowsADanceParty() {
        SpeechActor pet = addBird(100);
        Bird data = bird("3", "music", 3, 100, 1000);
        DanceRobot robot = new DanceRobot(data, GameScreen.instance.getBirdAtlas(data).findRegions("1"));
        stage.placePet(robot);

        robot.danceStartTimer.update(70);
        play(1);
        assertTrue(robot.dancing);
        assertEquals("dance", robot.animator.currentName);
        assertEquals("dance", pet.animator.currentName);
        assertEquals(500, data.food, 0.001f);

        robot.danceEndTimer.update(20);
        assertTrue(!robot.dancing);
        assertTrue(!"dance".equals(pet.animator.currentName));
    }

    /** An egg breathes through its command queue, one step after another. */
    @Test
    public void eggBreathesThroughItsCommandQueue() {
        EggBreathWidget egg = new EggBreathWidget(bird("4", "ordinary", 1, 100, 0), stage.atlas.findRegions("Egg"));
        stage.placeVisitor(egg);
        garteto.birdgame.AnimationStep first = egg.currentCommand;
        assertEquals(15, first.action);
        assertEquals("egg-breath", egg.animator.currentName);
        play(1.5f);
        assertEquals(15, egg.currentCommand.action);
        assertTrue(first != egg.currentCommand);
    }

    /** In item-edit mode a dragged floor item stops at the top of the floor band, and its new place is kept. */
    @Test
    public void draggedItemStaysOnTheFloor() {
        CageSpriteInfo info = new CageSpriteInfo();
        info.id = "9";
        info.itemId = "5";
        info.regionName = "Egg";
        info.posX = 300;
        info.posY = 100;
        stage.addCritterFromInfo(info, stage.atlas);
        DraggableActor item = (DraggableActor) stage.getCritters().get(stage.getCritters().size() - 1);
        GameStage.mode = 3;
        stage.draw();
        float x = item.getX() + 10, y = item.getY() + 10;

        stage.touchDown((int) x, (int) (480 - y), 0, 0);
        stage.touchDragged((int) x + 40, (int) (480 - y - 400), 0);
        stage.touchUp((int) x + 40, (int) (480 - y - 400), 0, 0);

        assertEquals(stage.bottomLeftTarget.y - item.getHeight(), item.getPosY(), 0.5f);
        assertEquals(item.getY(), info.posY, 0.001f);
        assertTrue(item.moved);
    }

    /** A random walk from the floor's lower edge that would go down is mirrored up, onto the floor. */
    @Test
    public void aRandomWalkFromTheLowerEdgeStaysOnTheFloor() throws Exception {
        SpeechActor pet = addBird(100);
        Method walk = BotActor.class.getDeclaredMethod("planRandomWalk");
        walk.setAccessible(true);
        for (int i = 0; i < 20; i++) {
            pet.setY(stage.lowerLeft.y);
            walk.invoke(pet);
            assertTrue(pet.currentAction.getTargetValues()[1] >= stage.lowerLeft.y);
        }
    }

    /** A sad bird's bubble detached while the bird's act pass still holds it acts on without the bird. */
    @Test
    public void aDetachedBubbleActsWithoutItsBird() {
        SpeechActor pet = addBird(20);
        play(0.05f);
        BubbleImage bubble = pet.sadBubble;
        bubble.detach();
        bubble.act(0.05f);
    }

    /** A bar from 20 to 100 filled to 60 stands half full. */
    @Test
    public void aBarFromItsMinimumFillsByTheValuePastIt() {
        ExpBar bar = new ExpBar(0, 1, null);
        bar.animateTo(60, 20, 100);
        play(1.1f);
        assertEquals(0.5f, ((Group) bar.getChildren().get(0)).getChildren().get(0).getScaleX(), 0.001f);
    }

    /** A short line's bubble keeps the size setBubbleText gives it: the image is as tall as the bubble. */
    @Test
    public void aShortLinesBubbleImageIsAsTallAsTheBubble() {
        SpeechBubble bubble = new SpeechBubble(addBird(100));
        bubble.speak("Hi");
        assertEquals(bubble.getHeight(), bubble.bubbleImage.getHeight(), 0.001f);
    }
}
