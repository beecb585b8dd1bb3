package garteto.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.widget.TextView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.bobots.R;

import garteto.actors.BasketButton2;
import garteto.actors.BasketWidget;
import garteto.actors.PlayerUnit;
import garteto.game.Board;
import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.game.Preferences;
import garteto.screens.GameScreen;
import garteto.start.Start;
import garteto.ui.CageDialogsTest;
import garteto.ui.EditorController;
import garteto.ui.ItemInfoDialog;
import garteto.ui.ItemStatsDialog;
import garteto.ui.PetJobsTest;
import garteto.util.GameMode;

/** Visiting friends, switching own cages and cleaning, from the start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CagesTest {
	private Start start;

	/**
	 * Launches the game and plays into the new player's cage, past the intro; the name the game
	 * asks for can wait, the welcome is closed.
	 */
	private GameStage enterTheCage() throws Exception {
		start = Start.launch();
		assertTrue(start.playUntilInCage(3000));
		start.frame();
		start.click("Cancel");
		start.click("OK");
		return GameStage.instance;
	}

	/** A cage is up, its loading done. */
	private static boolean shown() {
		return GameScreen.instance != null && !GameScreen.instance.loading && GameStage.instance.currentCage != null;
	}

	public static void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		GameStage.instance.touchDown((int) centre.x, (int) (480 - centre.y), 0, 0);
		GameStage.instance.touchUp((int) centre.x, (int) (480 - centre.y), 0, 0);
	}

	/** Taps the HUD button whose listener is of this class. */
	private static void tapHud(Class<?> listener) {
		for (Actor actor : GameStage.instance.hudGroup.getChildren())
			if (actor instanceof BasketButton2 && listener.isInstance(((BasketButton2) actor).clickListener)) {
				tap(actor);
				return;
			}
		throw new AssertionError("no HUD button " + listener.getSimpleName());
	}

	/** The player a login to the server stand-in answers. */
	private JSONObject login(JSONObject body) throws Exception {
		HttpURLConnection login = (HttpURLConnection) new URL(start.server.url() + "login").openConnection();
		login.setDoOutput(true);
		login.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		InputStream answer = login.getInputStream();
		JSONObject user = new JSONObject(new String(answer.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("user");
		answer.close();
		return user;
	}

	/** Visits another player's first cage (a new player on another device, whom the server keeps) from the friends dialog; their name. */
	private String visitAFriend() throws Exception {
		String friend = login(new JSONObject().put("new_game", true).put("device_id", "other")).getString("name");
		String home = GameStage.instance.currentCage.id;
		tapHud(FriendButtonListener.class);
		assertTrue(start.playUntil(100, () -> start.describe().contains("[" + friend + ", level 1][Visit]")));
		assertTrue(start.click("Visit"));
		assertTrue(start.playUntil(300, () -> shown() && !home.equals(GameStage.instance.currentCage.id)));
		return friend;
	}

	@Test
	public void aFriendsCageIsVisitedFromTheFriendsDialogAndHomeLeadsBack() throws Exception {
		GameStage stage = enterTheCage();
		String home = stage.currentCage.id;
		String friend = visitAFriend();
		assertEquals(2, GameMode.mode);
		assertEquals(friend, GameContext.getInstance().userInfo.friend.firstName);
		assertFalse(start.describe().contains("[Friends]"));
		assertFalse(start.describe().contains("[Error]"));

		tapHud(HomeButtonListener.class);
		assertTrue(start.playUntil(300, () -> GameMode.mode == 1 && shown() && home.equals(GameStage.instance.currentCage.id)));
		assertEquals(null, GameContext.getInstance().userInfo.friend);
		start.server.stop();
	}

	@Test
	public void theCageButtonOpensTheSecondCageAndThenTheFirstAgain() throws Exception {
		String first = enterTheCage().currentCage.id;
		assertFalse(GameStage.instance.volumeSlider.isVisible());
		tapHud(CageButtonListener.class);
		assertTrue(start.playUntil(300, () -> shown() && !first.equals(GameStage.instance.currentCage.id)));
		assertTrue(start.describe(), start.describe().contains("cage: [bird \"Rex\""));
		// The second cage is scrollable: it shows its slider (and arrows).
		assertTrue(GameStage.instance.volumeSlider.isVisible());
		tapHud(CageButtonListener.class);
		assertTrue(start.playUntil(300, () -> shown() && first.equals(GameStage.instance.currentCage.id)));
		assertTrue(start.describe(), start.describe().contains("cage: [bird \"Bot\""));
		assertFalse(start.describe().contains("[Error]"));
		start.server.stop();
	}

	@Test
	public void aCleanedCagesRewardIsThereAfterANewStart() throws Exception {
		GameStage stage = enterTheCage();
		String home = stage.currentCage.id;
		// The opened chest leaves dirt, shown when the cage is next opened.
		tap(chest());
		tapHud(CageButtonListener.class);
		assertTrue(start.playUntil(300, () -> shown() && !home.equals(stage.currentCage.id)));
		tapHud(CageButtonListener.class);
		assertTrue(start.playUntil(300, () -> shown() && home.equals(stage.currentCage.id)));
		assertTrue(stage.currentCage.dirty);
		tap(stage.cleanButton);
		GameStageTest.scrub(stage);
		assertTrue(start.playUntil(300, () -> start.describe().contains("[The cage is clean!][OK]")));
		int coins = coinsOnServer();
		assertTrue(start.click("OK"));
		for (int i = 0; i < 100 && coinsOnServer() == coins; i++)
			Thread.sleep(20);
		assertEquals(coins + 2, coinsOnServer());

		start.driver.whileDrawing(() -> start.controller.pause().stop().destroy());
		start = Start.launch(start.server);
		// The same player comes back.
		assertTrue(start.playUntil(600, CagesTest::shown));
		assertEquals(coins + 2, GameContext.getInstance().userInfo.coins);
		assertTrue(start.describe(), start.describe().contains("top panel: [" + (coins + 2) + "]"));
		start.server.stop();
	}

	/** On a German device the player takes the language the cage offers; a later start fills the cage in it. */
	@Test
	@Config(qualifiers = "de")
	public void aLaterStartInGermanFillsTheCage() throws Exception {
		GameStage stage = enterTheCage();
		// The offer slides in after 15 s.
		CageDialogsTest.play(start, 16);
		tap(stage.languageGroup.getChildren().get(2));
		start.frame();
		assertEquals("de", Preferences.getInstance().getLanguageNewVersion());
		startAgain();
		assertTrue(start.describe(), start.describe().contains("cage: [bird \"Bot\""));
		start.server.stop();
	}

	/**
	 * A friend's basket offers its reward on the first visit; tapped, it gives it once an hour, and
	 * a tap too soon tells the time left. The reward is on the server, and so at a later start.
	 */
	@Test
	public void aFriendsBasketGivesItsRewardOnceAnHour() throws Exception {
		enterTheCage();
		visitAFriend();
		String reward = "[Reward][You found 3 XP, 1 gems and 0 energy.][Collect]";
		assertTrue(start.playUntil(100, () -> start.describe().contains(reward)));
		ShadowDialog.getLatestDialog().dismiss();
		int coins = GameContext.getInstance().userInfo.coins;
		int onServer = coinsOnServer();
		PetJobsTest.tap(start, GameStageTest.critter("5"));
		assertTrue(start.playUntil(10, () -> start.describe().contains(reward)));
		assertTrue(start.click("Collect"));
		assertTrue(start.playUntil(10, () -> GameContext.getInstance().userInfo.coins == coins + 1));
		PetJobsTest.tap(start, GameStageTest.critter("5"));
		assertTrue(start.playUntil(10, () -> start.describe().matches("(?s).*toast: Next reward in (1h|59m 5\\ds) .*")));
		for (int i = 0; i < 100 && coinsOnServer() == onServer; i++)
			Thread.sleep(20);
		assertEquals(onServer + 1, coinsOnServer());

		startAgain();
		assertEquals(onServer + 1, GameContext.getInstance().userInfo.coins);
		start.server.stop();
	}

	/**
	 * The Easter basket in a friend's cage gives an egg, then makes the player wait; the egg is
	 * taken by the own chest into the collection the own Easter basket shows, at a later start too.
	 */
	@Test
	public void anEggWonInAFriendsEasterBasketJoinsTheOwnCollection() throws Exception {
		enterTheCage();
		visitAFriend();
		BasketWidget basket = (BasketWidget) GameStageTest.critter("234");
		assertTrue(start.playUntil(10, () -> basket.basketButton.getStage() != null));
		PetJobsTest.tap(start, basket.basketButton);
		assertTrue(start.playUntil(10, () -> Inventory.getInstance().getCount() > 0));
		int egg = Inventory.getInstance().getCount();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ItemInfoDialog);
		PetJobsTest.tap(start, basket.basketButton);
		assertTrue(start.playUntil(10, () -> start.describe().matches("(?s).*toast: Not ready yet: come back in (1h|59m 5\\ds) .*")));
		assertEquals(egg, Inventory.getInstance().getCount());

		tapHud(HomeButtonListener.class);
		assertTrue(start.playUntil(300, () -> GameMode.mode == 1 && shown()));
		// The own Easter basket's button shows while it holds the egg.
		assertTrue(start.playUntil(10, () -> ((BasketWidget) GameStageTest.critter("234")).basketButton.getStage() != null));
		tap(chest());
		assertTrue(start.playUntil(200, () -> Inventory.getInstance().getCount() == 0 && Board.getInstance().pendingCards.isEmpty()));
		PetJobsTest.tap(start, GameStageTest.critter("234"));
		assertTrue(start.playUntil(10, () -> ShadowDialog.getLatestDialog() instanceof ItemStatsDialog));
		assertEquals("1/1", ((TextView) ShadowDialog.getLatestDialog().findViewById(ITEM_STATS[egg - 1])).getText().toString());
		assertTrue(start.describe(), start.describe().contains("dialog: [Easter collection][Mission reward]"));

		startAgain();
		PetJobsTest.tap(start, GameStageTest.critter("234"));
		assertTrue(start.playUntil(10, () -> ShadowDialog.getLatestDialog() instanceof ItemStatsDialog));
		assertEquals("1/1", ((TextView) ShadowDialog.getLatestDialog().findViewById(ITEM_STATS[egg - 1])).getText().toString());
		start.server.stop();
	}

	/** A production item claimed, then Exit and a later start: it still produces, so a tap pays nothing. */
	@Test
	public void aClaimedProductionItemStillProducesAtALaterStart() throws Exception {
		enterTheCage();
		PetJobsTest.tap(start, GameStageTest.critter("4"));
		assertTrue(start.playUntil(100, () -> start.server.events.toString().contains("\"request\":\"production\"")));
		startAgain();
		int feathers = GameContext.getInstance().userInfo.feathers;
		assertTrue(GameStageTest.critter("4").data.remainingTime > 0);
		PetJobsTest.tap(start, GameStageTest.critter("4"));
		assertTrue(EditorController.getInstance().active);
		assertEquals(feathers, GameContext.getInstance().userInfo.feathers);
		start.server.stop();
	}

	private static final int[] ITEM_STATS = { R.id.itemStat1, R.id.itemStat2, R.id.itemStat3, R.id.itemStat4, R.id.itemStat5 };

	/** Exit, then a later start on this device, played until its cage is up. */
	private void startAgain() throws Exception {
		start.exit();
		start = Start.launch(start.server);
		assertTrue(start.playUntil(600, CagesTest::shown));
	}

	/** The cage's chest. */
	public static PlayerUnit chest() {
		for (Object critter : GameStage.instance.getCritters())
			if (critter instanceof PlayerUnit)
				return (PlayerUnit) critter;
		throw new AssertionError("no chest");
	}

	/** The player's coins as the server keeps them. */
	private int coinsOnServer() throws Exception {
		return login(new JSONObject().put("user_id", GameContext.getInstance().userInfo.uid)).getInt("coins");
	}
}
