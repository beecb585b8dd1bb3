/*
 * Robolectric tests of the pet panel, BirdDialog, on a cage stage built in the test process rather
 * than by a started game. The setup loads a login reply into GameContext, builds a GameScreen and
 * a GameStage for cage '7', and disposes any panel a previous test created. addBird puts a pet on
 * that stage and in the player's list. press opens the panel on a pet, fires one of its private
 * buttons and idles the main looper so posted dialogs appear. runGameTasks then drains BirdGame's
 * pending game-thread tasks, after which the tests check dialogs, stage and player.
 */
package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import garteto.actors.BasketButton2;
import garteto.actors.FloatingLabel;
import garteto.actors.GdxTestActivity;
import garteto.actors.SpeechActor;
import garteto.birdgame.Bird;
import garteto.birdgame.CageData;
import garteto.birdgame.ItemsData;
import garteto.birdgame.GameConfigTest;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.util.GameMode;

@RunWith(RobolectricTestRunner.class)
public class BirdDialogTest {
	private MainActivity activity;
	private GameStage stage;

	/** A signed-in player's own cage stage. */
	@Before
	public void openCage() throws Exception {
		GdxTestActivity.start();
		Preferences.getInstance().load(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).get();
		activity.game = new BirdGame(activity);
		// The player starts with 40 coins and 3 feathers, and owns one cage whose id '7' matches
		// the currentCage set below.
		JSONObject login = new JSONObject("{session: 's1', user: {user_id: 'u1', name: 'Ann', experience: 0, level: 1,"
				+ " coins: 40, feathers: 3}, cages: [{user_cage_id: '7', type: 'cage'}]}");
		login.put("config", GameConfigTest.config());
		// GameContext.load is private and static, so it is reached by reflection and invoked with
		// a null receiver.
		Method load = GameContext.class.getDeclaredMethod("load", JSONObject.class);
		load.setAccessible(true);
		load.invoke(null, login);
		// Built before any pet is added, because addBird asks GameScreen.instance for the bird's
		// atlas.
		new GameScreen();
		stage = new GameStage(800, 480, new ItemsData(), false);
		stage.currentCage = new CageData(new JSONObject("{user_cage_id: '7'}"), 0);
		FloatingLabel.initPool();
		GameMode.mode = 1;
		// The panel is a singleton, so without this a panel and selected pet from an earlier test
		// would carry into this one.
		if (BirdDialog.isCreated())
			BirdDialog.getInstance().dispose();
	}

	private SpeechActor addBird(String id, int gender) {
		Bird bird = new Bird();
		bird.id = id;
		bird.name = "bot";
		bird.colors = "1";
		// Both kind fields start equal at "5"; the breed test changes typeId alone to show that
		// partners are matched by species.
		bird.typeId = bird.species = "5";
		bird.type = "ordinary";
		bird.fromEmbed = true;
		bird.age = 3;
		bird.gender = gender;
		bird.canBreed = true;
		bird.maxValue = 100;
		TextureAtlas atlas = GameScreen.instance.getBirdAtlas(bird);
		SpeechActor pet = new SpeechActor(bird, atlas.findRegions(bird.colors));
		stage.placePet(pet);
		// Also listed on the player, so the sell test can check that the sale removes it there
		// too.
		GameContext.getInstance().getPlayer().birds.add(bird);
		return pet;
	}

	/** Taps a panel button and lets the UI thread run what it posted. */
	private void press(SpeechActor pet, String button) throws Exception {
		BirdDialog panel = BirdDialog.getInstance();
		panel.showBird(pet);
		// The button is named by its private field, which is read by reflection.
		Field field = BirdDialog.class.getDeclaredField(button);
		field.setAccessible(true);
		panel.onSelect((BasketButton2) field.get(panel));
		ShadowLooper.idleMainLooper();
	}

	/** Runs the tasks queued for the game thread. */
	private void runGameTasks() throws Exception {
		Field field = BirdGame.class.getDeclaredField("pendingTasks");
		field.setAccessible(true);
		// Raw list; removing from the head until it is empty also runs any task queued by a task
		// being run.
		List tasks = (List) field.get(BirdGame.getInstance());
		while (!tasks.isEmpty()) {
			((Runnable) tasks.remove(0)).run();
		}
	}

	/** A second tap on the pet whose panel is open closes the panel; its breed button then asks nothing. */
	@Test
	public void aSecondTapOnThePetClosesItsPanel() throws Exception {
		SpeechActor pet = addBird("1", 1);
		BirdDialog panel = BirdDialog.getInstance();
		panel.showBird(pet);
		// Showing the same pet a second time closes the open panel instead of reopening it.
		panel.showBird(pet);
		assertFalse(panel.isShowing());
		Field breed = BirdDialog.class.getDeclaredField("breedButton");
		breed.setAccessible(true);
		panel.onSelect((BasketButton2) breed.get(panel));
		ShadowLooper.idleMainLooper();
		// A null latest dialog shows the breed button asked nothing once the panel was closed.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void renameOpensTheNameDialogForTheBird() throws Exception {
		press(addBird("1", 1), "renameButton");
		assertEquals(Integer.valueOf(3), shadowOf(activity).getLastShownDialogId());
	}

	@Test
	public void soldBirdLeavesTheCageAfterTheYes() throws Exception {
		SpeechActor pet = addBird("1", 1);
		press(pet, "sellButton");
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok).performClick();
		// The sale takes effect in queued game tasks, so the stage and player are checked only
		// after these run.
		runGameTasks();
		assertFalse(confirm.isShowing());
		assertNull(stage.findBirdById("1"));
		assertFalse(GameContext.getInstance().getPlayer().birds.contains(pet.botData));
	}

	/** A pet breeds only with the server's leave (canBreed), and only with a grown partner of its own kind (species). */
	@Test
	public void breedingNeedsLeaveAndAGrownPartnerOfTheSameKind() throws Exception {
		// The only girl is species "6" while pet "1" stays species "5", so there is no partner and
		// the panel asks for a female.
		addBird("2", 0).botData.species = "6";
		SpeechActor pet = addBird("1", 1);
		pet.botData.typeId = "8";
		press(pet, "breedButton");
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals(activity.getString(R.string.breed_needs_female), message.getText().toString());

		SpeechActor notReady = addBird("3", 1);
		// Pet "3" also lacks a matching girl, yet the not-ready message is shown, so canBreed is
		// checked before any partner is sought.
		notReady.botData.canBreed = false;
		press(notReady, "breedButton");
		message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals(activity.getString(R.string.breed_not_ready), message.getText().toString());

		// Girl "4" keeps species "5", matching pet "5" even though its typeId is "8".
		addBird("4", 0);
		SpeechActor ready = addBird("5", 1);
		ready.botData.typeId = "8";
		press(ready, "breedButton");
		runGameTasks();
		// The accepted breed sets GameStage.mode to 5, but only once the queued game tasks run.
		assertEquals(5, GameStage.mode);
	}
}
