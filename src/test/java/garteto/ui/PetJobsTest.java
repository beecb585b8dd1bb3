package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ListView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.bobots.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garteto.actors.BotActor;
import garteto.api.Analytics;
import garteto.api.AnalyticsTest.Answer;
import garteto.game.GameContext;
import garteto.game.RewardTracker;
import garteto.game.RobotConversation;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.server.GameServer;
import garteto.start.Start;

/** The pets' jobs from the start, by the player's taps, on the stand-in's first cage. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

	/** Starts the game (again, when a server is given: the player of this device comes back) into the cage. */
	static Start start(GameServer server) throws Exception {
		// As in a new process, the cage is filled for the first time and the game's singletons are new.
		for (Class<?> owner : new Class<?>[] { GameScreen.class, BirdDialog.class, RobotConversation.class, RewardTracker.class }) {
			Field field = owner.getDeclaredField(owner == GameScreen.class ? "firstTime" : "instance");
			field.setAccessible(true);
			field.set(null, owner == GameScreen.class ? true : null);
		}
		Start start = server == null ? Start.launch() : Start.launch(server);
		// A player coming back is restored if the game offers it.
		assertTrue(start.playUntil(600, () -> (server != null && start.click("Restore Game")) || GameScreen.instance != null));
		assertTrue(start.playUntilInCage(3000));
		for (Dialog shown : ShadowDialog.getShownDialogs())
			shown.dismiss();
		return start;
	}

	public static BotActor pet(String name) {
		for (Object bird : GameStage.instance.getBirds())
			if (((BotActor) bird).botData.name.equals(name))
				return (BotActor) bird;
		return null;
	}

	/**
	 * Taps the actor as the player's finger would, on a spot on screen where nothing (not even its
	 * own bubble) stands in front of it, waiting up to a minute for one (pets walk about); then lets
	 * a frame pass.
	 */
	public static void tap(Start start, Actor actor) throws Exception {
		for (int i = 0; i < 600; i++, CageDialogsTest.play(start, 0.1f))
			for (int spot = 0; spot < 25; spot++) {
				Vector2 at = GameStage.instance.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() * (spot % 5 * 2 + 1) / 10, actor.getHeight() * (spot / 5 * 2 + 1) / 10)));
				at.set((int) at.x, (int) at.y);
				Vector2 point = GameStage.instance.screenToStageCoordinates(at.cpy());
				Actor front = GameStage.instance.hit(point.x, point.y, true);
				if (front == actor && at.x >= 0 && at.x < Gdx.graphics.getWidth() && at.y >= 0 && at.y < Gdx.graphics.getHeight()) {
					GameStage.instance.touchDown((int) at.x, (int) at.y, 0, 0);
					GameStage.instance.touchUp((int) at.x, (int) at.y, 0, 0);
					start.frame();
					return;
				}
			}
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		fail("nothing to tap: " + actor + (actor.getStage() == null ? " off the stage" : " under " + GameStage.instance.hit(centre.x, centre.y, true)));
	}

	/**
	 * In bird mode a tapped pet shows its panel (tapped again if a hatching egg closed it at once, or
	 * another pet's panel was open).
	 */
	static BirdDialog panelOf(Start start, String name) throws Exception {
		tap(start, (Actor) CageDialogsTest.field(GameStage.instance, "birdEditButton"));
		for (int i = 0; i < 4 && !shows(name); i++)
			tap(start, pet(name));
		assertTrue(shows(name));
		return BirdDialog.getInstance();
	}

	private static boolean shows(String name) {
		return BirdDialog.getInstance().panelShown && BirdDialog.getInstance().selectedBird == pet(name);
	}

	@Test
	public void aHungryPetEatsFromTheFeeder() throws Exception {
		Start start = start(null);
		BotActor kid = pet("Kid");
		BotActor feeder = pet("Feeder");
		// The stand-in's Kid comes hungry (30) and its feeder full (100); the meal may already have begun,
		// and a pet below 95 % goes back for another, so one or two meals of 50 are eaten by the time it is looked at.
		for (int i = 0; i < 60 && kid.botData.fullness < 60; i++)
			CageDialogsTest.play(start, 1);
		int meals = Math.round((100 - feeder.botData.food) / 50);
		assertTrue(meals == 1 || meals == 2);
		assertEquals(0, feeder.botData.food % 50, 0.001f);
		assertEquals(30 + 50 * meals, kid.botData.fullness, 1);
		start.server.stop();
	}

	/** Two robots talk, each saying half of the lines, the names filled in: the three-line conversation (the first) says all its lines. */
	@Test
	public void twoRobotsTalk() throws Exception {
		Start start = start(null);
		RobotConversation talk = talkStarted(start);
		assertTrue(talk.busy);
		assertEquals(talk.rightRobot, talk.leftRobot.getTarget());
		String[] lines = talk.lines;
		assertFalse(lines[0], talk.replaceNames(lines[0]).contains("{"));
		int said = 0;
		for (int i = 0; i < 300 && talk.busy; i++, CageDialogsTest.play(start, 0.1f))
			said = talk.lineIndex;
		assertEquals(lines.length, said);
		start.server.stop();
	}

	/** The music robot's dance cuts a talk short while a robot plays its "speak"; the game goes on. */
	@Test
	public void aDanceCutsATalkShort() throws Exception {
		Start start = start(null);
		RobotConversation talk = talkStarted(start);
		BotActor left = talk.leftRobot;
		for (int i = 0; i < 300 && left.speechCount < left.speechTotal / 2; i++)
			CageDialogsTest.play(start, 0.1f);
		pet("Music").scheduleAction(13);
		assertFalse(talk.busy);
		CageDialogsTest.play(start, 10);
		start.server.stop();
	}

	/** Each robot of a pair says half of a conversation's lines, so each conversation holds an even number. */
	@Test
	public void eachConversationHoldsAnEvenNumberOfLines() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int count = Integer.parseInt(resources.getString(R.string.conversation_count));
		for (int i = 1; i <= count; i++)
			assertEquals(0, resources.getStringArray(resources.getIdentifier("conversations_array" + i, "array", RuntimeEnvironment.getApplication().getPackageName())).length % 2);
	}

	@Test
	public void aRenamedPetShowsItsName() throws Exception {
		Start start = start(null);
		tap(start, (Actor) CageDialogsTest.field(panelOf(start, "Bot"), "renameButton"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txt_rename)).setText("Gizmo");
		assertTrue(start.click("OK"));
		assertTrue(start.playUntil(100, () -> start.describe().contains("bird \"Gizmo\"")));
		start.server.stop();
	}

	/** The level the sync's experience gives, and a sale and what it pays (the pet's 10 coins), are the server's: all hold at the next start. */
	@Test
	public void aSoldPetAndTheLevelOutlastANewStart() throws Exception {
		Start start = start(null);
		Answer synced = new Answer();
		Analytics.sendCageSync(0, 30, 0, null, null, null, synced);
		synced.await();
		int coins = GameContext.getInstance().userInfo.coins;
		tap(start, (Actor) CageDialogsTest.field(panelOf(start, "Bella"), "sellButton"));
		assertTrue(start.click("Sell"));
		assertTrue(start.playUntil(100, () -> pet("Bella") == null));
		assertEquals(coins + 10, GameContext.getInstance().userInfo.coins);
		start.driver.whileDrawing(() -> start.controller.pause().stop().destroy());

		Start again = start(start.server);
		assertNull(pet("Bella"));
		assertNotNull(pet("Bot"));
		assertEquals(3, GameContext.getInstance().userInfo.level);
		assertEquals(coins + 10, GameContext.getInstance().userInfo.coins);
		// The level unlocks the lab, which lists the grown pets that breed: the boy on the left, no girl left on the right.
		Actor lab = (Actor) CageDialogsTest.field(GameStage.instance, "labButton");
		assertTrue(lab.isVisible());
		tap(again, lab);
		again.frame();
		PetLabDialog dialog = (PetLabDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, ((ListView) dialog.findViewById(R.id.petLabLeftList)).getAdapter().getCount());
		assertEquals(0, ((ListView) dialog.findViewById(R.id.petLabRightList)).getAdapter().getCount());
		again.server.stop();
	}

	/** Plays until two robots talk the first conversation (the three-line one). */
	private static RobotConversation talkStarted(Start start) throws Exception {
		RobotConversation talk = RobotConversation.getInstance();
		RobotConversation.conversationCount = 1;
		// Every 40 s two idle robots are asked to talk; they are often busy walking, so this may take a few tries.
		for (int i = 0; i < 600 && !talk.busy; i++)
			CageDialogsTest.play(start, 1);
		return talk;
	}
}
