package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.calnoria.bobots.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garteto.actors.BasketButton2;
import garteto.actors.BotActor;
import garteto.actors.SpeechActor;
import garteto.birdgame.Bird;
import garteto.birdgame.BirdSlot;
import garteto.birdgame.ItemBundle;
import garteto.birdgame.ShopItem;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;
import garteto.util.GameMode;

/** The cage's dialog jobs in the running game, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CageDialogsTest {
	/** One game for all the tests: the start opens the cage once per run. */
	private static Start start;
	/** The name dialog the new player was shown on entering the cage. */
	private static NameInputDialog nameDialog;
	private GameStage stage;

	@Before
	public void openTheCage() throws Exception {
		if (start == null) {
			start = Start.launch();
			assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
			start.frame();
			for (Dialog shown : ShadowDialog.getShownDialogs())
				if (shown instanceof NameInputDialog && shown.isShowing())
					nameDialog = (NameInputDialog) shown;
		}
		stage = GameStage.instance;
		GameMode.mode = 1;
		GameStage.mode = 1;
	}

	/** Plays game time in frames of 0.1 s. */
	private void play(float seconds) throws Exception {
		Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		last.setAccessible(true);
		for (float t = 0; t < seconds; t += 0.1f) {
			last.setLong(start.activity.getGraphics(), System.nanoTime() - 100000000L);
			start.frame();
		}
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private BotActor birdNamed(String name) {
		for (Object bird : stage.getBirds())
			if (((BotActor) bird).botData.name.equals(name))
				return (BotActor) bird;
		return null;
	}

	@Test
	public void aNewPlayerIsAskedForANameInTheCageAndItIsKept() throws Exception {
		assertFalse(Preferences.getInstance().hasName());
		((EditText) nameDialog.findViewById(R.id.nameInput)).setText("Sprocket");
		nameDialog.findViewById(R.id.button1).performClick();
		assertTrue(start.playUntil(300, () -> Preferences.getInstance().hasName()));
		assertEquals("Sprocket", GameContext.getInstance().player.name);
	}

	@Test
	public void aFreeSpinWinsAGoodAndAFullBundleIsClaimedForItsPrize() throws Exception {
		ItemBundle bundle = new ItemBundle(new JSONObject("{id: 234, type: 'item', items: [{id: 1}, {id: 2, amount: 2}]}"));
		GameContext.getInstance().userInfo.config.rouletteCombinations.add(bundle);
		Preferences.getInstance().setRouletteSpinsCount(2);
		BasketButton2 rouletteButton = (BasketButton2) field(stage, "rouletteButton");
		rouletteButton.clickListener.onSelect(rouletteButton);
		FreeSpinDialog roulette = stage.freeSpinDialog;
		assertTrue(start.playUntil(300, () -> roulette.spinButton != null));
		SparseArray goods = roulette.inventory;

		roulette.onSelect(roulette.spinButton);
		play(8);
		int won = 0;
		for (int i = 0; i < goods.size(); i++)
			won += ((ShopItem) goods.valueAt(i)).quantity;
		assertEquals(1, won);
		assertEquals(3, Preferences.getInstance().getRouletteSpinsCount());
		roulette.onSelect(roulette.spinButton);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, Preferences.getInstance().getRouletteSpinsCount());

		((ShopItem) goods.get(1)).quantity = 1;
		((ShopItem) goods.get(2)).quantity = 1;
		roulette.claimBonus(bundle);
		assertEquals(1, ((ShopItem) goods.get(1)).quantity);
		((ShopItem) goods.get(2)).quantity = 2;
		int items = stage.getCritters().size();
		roulette.claimBonus(bundle);
		assertEquals(0, ((ShopItem) goods.get(1)).quantity);
		assertTrue(start.playUntil(300, () -> stage.getCritters().size() == items + 1));
	}

	private SpeechActor addBird(String id, int gender) {
		Bird bird = new Bird();
		bird.id = id;
		bird.name = id;
		bird.colors = "bot";
		bird.typeId = bird.species = "5";
		bird.type = bird.birdType = bird.role = bird.kind = "ordinary";
		bird.fromEmbed = true;
		bird.age = 3;
		bird.gender = gender;
		bird.hungry = bird.canBreed = true;
		bird.maxValue = bird.maxStat = 100;
		SpeechActor pet = new SpeechActor(bird, GameScreen.instance.getBirdAtlas(bird).findRegions(bird.colors));
		stage.placePet(pet);
		GameContext.getInstance().getPlayer().birds.add(bird);
		return pet;
	}

	@Test
	public void twoGrownBirdsBreedThroughTheWholeAnimation() throws Exception {
		SpeechActor father = addBird("b1", 1);
		SpeechActor mother = addBird("b2", 0);
		BirdDialog panel = BirdDialog.getInstance();
		panel.showBird(father);
		panel.onSelect((BasketButton2) field(panel, "breedButton"));
		assertTrue(start.playUntil(10, () -> GameStage.mode == 5));
		for (int i = 0; i < 60 && GameStage.mode == 5; i++)
			{ play(1); System.out.println("DBG " + i + " " + father.isLocked() + " " + mother.isLocked() + " " + father.getX() + "," + father.getY() + " " + mother.getX() + " cmd " + (father.currentCommand == null ? null : father.currentCommand.action) + "/" + (mother.currentCommand == null ? null : mother.currentCommand.action) + " q " + father.commandQueue.size() + " anim " + father.animator.currentName); }
		assertEquals(1, GameStage.mode);
		assertSame(father.botData, GameContext.getInstance().father);
		assertSame(mother.botData, GameContext.getInstance().mother);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Integer.valueOf(9), shadowOf(start.activity).getLastShownDialogId());
	}

	@Test
	public void aBirdBoughtWithANameAndGenderJoinsTheCage() throws Exception {
		// Its art is not loaded yet, so the answer's files are fetched first.
		GameScreen.instance.birdAtlases.remove("bot");
		BackgroundDialog shop = new BackgroundDialog(start.activity, new ArrayList());
		shop.show();
		shop.showDialog(new BirdSlot(1, "bird"), null, 2);
		BreedDialog buy = (BreedDialog) ShadowDialog.getLatestDialog();
		buy.setGender(0);
		String name = ((TextView) buy.findViewById(R.id.breedingDialog_name_field)).getText().toString();
		buy.findViewById(R.id.ok).performClick();
		assertTrue(start.playUntil(300, () -> birdNamed(name) != null));
		assertEquals(0, birdNamed(name).botData.gender);
		assertNotNull(GameScreen.instance.birdAtlases.get("bot"));
		assertFalse(shop.isShowing());
	}
}
