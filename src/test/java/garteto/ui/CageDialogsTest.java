package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.calnoria.android.view.flingview.PackageItem;
import com.calnoria.bobots.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import garteto.actors.BasketButton2;
import garteto.actors.BotActor;
import garteto.birdgame.Bird;
import garteto.birdgame.BirdSlot;
import garteto.dialog.BuyCoinsDialog;
import garteto.api.Analytics;
import garteto.api.AnalyticsTest.Answer;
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
			// As in a new process, the cage is filled for the first time.
			Field firstTime = GameScreen.class.getDeclaredField("firstTime");
			firstTime.setAccessible(true);
			firstTime.set(null, true);
			start = Start.launch();
			assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
			start.frame();
			for (Dialog shown : ShadowDialog.getShownDialogs())
				if (shown instanceof NameInputDialog && shown.isShowing())
					nameDialog = (NameInputDialog) shown;
		}
		// Reset after each test: the device's media player plays any music file as one second of sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		stage = GameStage.instance;
		GameMode.mode = 1;
		GameStage.mode = 1;
	}

	/** Plays game time in frames of 0.1 s. */
	public static void play(Start start, float seconds) throws Exception {
		Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		last.setAccessible(true);
		for (float t = 0; t < seconds; t += 0.1f) {
			last.setLong(start.activity.getGraphics(), System.nanoTime() - 100000000L);
			start.frame();
		}
	}

	static Object field(Object owner, String name) throws Exception {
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

	/** A new player gets the name dialog on entering the cage; a free name is kept and not asked for again. */
	@Test
	public void aNewPlayerIsAskedForANameInTheCageAndItIsKept() throws Exception {
		assertFalse(Preferences.getInstance().hasName());
		((EditText) nameDialog.findViewById(R.id.nameInput)).setText("Sprocket");
		nameDialog.findViewById(R.id.button1).performClick();
		assertTrue(start.playUntil(300, () -> Preferences.getInstance().hasName()));
		assertEquals("Sprocket", GameContext.getInstance().player.firstName);
	}

	/** Bot and a grown girl walk together, the love animation runs its 18.5 s, and their egg joins the cage, the lab's log and "breed done". */
	@Test
	public void twoGrownBirdsBreedThroughTheWholeAnimation() throws Exception {
		BotActor father = birdNamed("Bot");
		int pets = stage.getBirds().size();
		PetJobsTest.tap(start, (BasketButton2) field(PetJobsTest.panelOf(start, "Bot"), "breedButton"));
		assertTrue(start.playUntil(10, () -> GameStage.mode == 5));
		for (int i = 0; i < 60 && GameStage.mode == 5; i++)
			play(start, 1);
		// Back in bird mode, where the breed began.
		assertEquals(2, GameStage.mode);
		assertSame(father.botData, GameContext.getInstance().father);
		Bird mother = GameContext.getInstance().mother;
		assertEquals(0, mother.gender);
		assertTrue(start.playUntil(100, () -> stage.getBirds().size() == pets + 1));
		Bird egg = ((BotActor) stage.getBirds().get(pets)).botData;
		assertEquals(1, egg.age);
		assertEquals(father.botData.typeId, egg.typeId);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Integer.valueOf(9), shadowOf(start.activity).getLastShownDialogId());
		assertTrue(start.describe().contains("[Bot and " + mother.name + " have a new egg in your cage.]"));
		PetLabDialog lab = new PetLabDialog(start.activity);
		assertEquals(1, ((ListView) lab.findViewById(R.id.petLabLogList)).getAdapter().getCount());
	}

	/** The player's coins as the server keeps them (a login as this player). */
	private int coinsOnServer() throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL(start.server.url() + "login").openConnection();
		login.setDoOutput(true);
		login.getOutputStream().write(("{\"user_id\": \"" + GameContext.getInstance().userInfo.uid + "\"}").getBytes(StandardCharsets.UTF_8));
		try (InputStream answer = login.getInputStream()) {
			return new JSONObject(new String(answer.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("user").getInt("coins");
		}
	}

	/** The special offer in the HUD lists the package's pets by the catalogue; a bought one joins the cage and its price is paid. */
	@Test
	public void aBirdBoughtWithANameAndGenderJoinsTheCage() throws Exception {
		int coins = GameContext.getInstance().userInfo.coins;
		int coinsOnServer = coinsOnServer();
		// The HUD shows once the new player's intro is over; the pet panel an earlier test may have
		// left open covers its bottom row.
		assertTrue(start.playUntilInCage(3000));
		BirdDialog.getInstance().hidePanel(false);
		BasketButton2 offer = (BasketButton2) field(stage, "specialOfferButton");
		assertTrue(offer.isVisible());
		Vector2 centre = offer.localToStageCoordinates(new Vector2(offer.getWidth() / 2, offer.getHeight() / 2));
		stage.touchDown((int) centre.x, (int) (480 - centre.y), 0, 0);
		stage.touchUp((int) centre.x, (int) (480 - centre.y), 0, 0);
		start.frame();
		BackgroundDialog shop = (BackgroundDialog) ShadowDialog.getLatestDialog();
		GridView grid = (GridView) shop.findViewById(R.id.packageGrid);
		View tile = grid.getAdapter().getView(0, null, grid);
		assertEquals("Bot", ((TextView) tile.findViewById(R.id.title)).getText().toString());
		BirdSlot slot = ((PackageItem) tile).getPackageItemData();
		tile.findViewById(R.id.parent).performClick();
		BreedDialog buy = (BreedDialog) ShadowDialog.getLatestDialog();
		buy.setGender(0);
		String name = ((TextView) buy.findViewById(R.id.breedingDialog_name_field)).getText().toString();
		buy.findViewById(R.id.ok).performClick();
		assertTrue(start.playUntil(300, () -> birdNamed(name) != null));
		assertEquals(0, birdNamed(name).botData.gender);
		assertFalse(shop.isShowing());
		assertEquals(coins - 40, GameContext.getInstance().userInfo.coins);
		assertEquals(coinsOnServer - 40, coinsOnServer());

		// Bot again, above the player's coins: the coin packs open. Gizmo, priced in feathers, is paid in feathers.
		int feathers = GameContext.getInstance().userInfo.feathers;
		GameContext.getInstance().userInfo.coins = 10;
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.parent).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyCoinsDialog);
		ShadowDialog.getLatestDialog().dismiss();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.parent).performClick();
		buy = (BreedDialog) ShadowDialog.getLatestDialog();
		((TextView) buy.findViewById(R.id.breedingDialog_name_field)).setText("Ada");
		buy.findViewById(R.id.ok).performClick();
		assertTrue(start.playUntil(300, () -> birdNamed("Ada") != null));
		assertEquals(feathers - 4, GameContext.getInstance().userInfo.feathers);
		assertEquals(10, GameContext.getInstance().userInfo.coins);

		// A bird whose art is neither packaged nor loaded: the answer's files are fetched first.
		Answer answer = new Answer();
		Analytics.buyBird(GameContext.getInstance().user.uid, "1", "Zed", 1, 2, GameMode.deviceId, GameMode.authToken, answer);
		answer.await().response.getJSONObject("parrot").put("from_embed", 0);
		GameScreen.instance.birdAtlases.remove("1");
		new BuyBirdResponse(new PurchaseClickListener(shop, buy, slot, null), buy, slot, null).onSuccess(answer.response);
		assertTrue(start.playUntil(300, () -> birdNamed("Zed") != null));
		assertNotNull(GameScreen.instance.birdAtlases.get("1"));
	}
}
