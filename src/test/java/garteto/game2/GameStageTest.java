package garteto.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import org.json.JSONObject;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.ShopDialog;
import com.calnoria.bobots.R;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import garteto.actors.ActorFactory;
import garteto.actors.BasketButton2;
import garteto.actors.PanelState;
import garteto.actors.PlayerUnit;
import garteto.actors.BotActor;
import garteto.actors.DraggableActor;
import garteto.actors.ItemPanel;
import garteto.api.Analytics;
import garteto.api.ResponseCallback;
import garteto.birdgame.Bird;
import garteto.birdgame.Gift;
import garteto.birdgame.Goal;
import garteto.birdgame.ItemInfo;
import garteto.birdgame.ItemRef;
import garteto.birdgame.Player;
import garteto.game.Board;
import garteto.game.CageLoader;
import garteto.game.Inventory;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.screens.GameScreen;
import garteto.start.Start;
import garteto.ui.CageDialogsTest;
import garteto.ui.EditorController;
import garteto.ui.ItemDialog;
import garteto.ui.PetJobsTest;
import garteto.util.GameMode;

@RunWith(RobolectricTestRunner.class)
public class GameStageTest {
	/** One game for all the tests: the start opens the cage once per run. */
	private static Start start;
	private GameStage stage;

	@Before
	public void openTheCage() throws Exception {
		if (start == null) {
			start = Start.launch();
			assertTrue(start.playUntilInCage(3000));
		}
		stage = GameStage.instance;
		GameMode.mode = 1;
		GameStage.mode = 1;
	}

	/** A finger down and up at the stage point (x, y). */
	private void tap(float x, float y) {
		stage.touchDown((int) x, (int) (480 - y), 0, 0);
		stage.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	private void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	/** In clean mode, a finger wiped over the whole cage. */
	static void scrub(GameStage stage) {
		stage.touchDown(60, 400, 0, 0);
		for (int y = 40; y < 470; y += 15)
			for (int x = 40; x < 790; x += 15)
				stage.touchDragged(x, 480 - y, 0);
		stage.touchUp(700, 100, 0, 0);
	}

	private void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++)
			start.frame();
	}

	@Test
	public void theCageLoadsWithTheStandInsBirdAndTheme() {
		assertEquals(6, stage.getBirds().size());
		assertEquals("Bot", ((BotActor) stage.getBirds().get(0)).botData.name);
		// The theme shown is the cage's (its name is the theme id setThemeMusic switches from).
		assertSame(stage.currentCage, stage.theme);
		assertEquals(1, stage.layerOne.getChildren().size);
	}

	/** A pet whose downloaded art does not load is not added, and the error is shown. */
	@Test
	public void aPetWhoseArtDoesNotLoadIsNotAdded() {
		Bird pet = new Bird();
		pet.colors = "missing";
		pet.type = "ordinary";
		pet.age = 3;
		assertFalse(GameScreen.instance.addBird(pet));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.describe().contains("[Error]"));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void eachHudModeButtonSwitchesTheTouchMode() {
		tap(stage.birdEditButton);
		assertEquals(2, GameStage.mode);
		assertSame(stage.birdEditButton, stage.currentButton);
		tap(stage.itemEditButton);
		assertEquals(3, GameStage.mode);
		tap(stage.cleanButton);
		assertEquals(4, GameStage.mode);
		tap(stage.handButton);
		assertEquals(1, GameStage.mode);
		assertTrue(stage.handButton.selected && !stage.cleanButton.selected);
	}

	/** Each photo taken opens the share dialog again, showing that photo. */
	@Test
	public void eachPhotoOpensTheShareDialogWithThatPhoto() throws Exception {
		for (int photo = 0; photo < 2; photo++) {
			Bitmap before = BirdGame.getInstance().screenshot;
			tap(stage.photoButton);
			assertTrue(start.playUntil(100, () -> BirdGame.getInstance().screenshot != before && !((FadeTransitionListener) stage.photoButton.clickListener).running));
			Dialog share = ShadowDialog.getLatestDialog();
			assertTrue(share.isShowing());
			ImageView shown = (ImageView) share.findViewById(R.id.photo);
			assertSame(BirdGame.getInstance().screenshot, ((BitmapDrawable) shown.getDrawable()).getBitmap());
			// Its last button, OK, shares the photo and closes the dialog.
			ViewGroup layout = (ViewGroup) shown.getParent();
			layout.getChildAt(layout.getChildCount() - 1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(share.isShowing());
		}
	}

	@Test
	public void aFriendsCageCannotBeEdited() {
		GameMode.mode = 2;
		tap(stage.itemEditButton);
		GameMode.mode = 1;
		assertEquals(1, GameStage.mode);
	}

	@Test
	public void aWideCageScrollsByArrowsAndSlider() throws Exception {
		// The surface is as wide as the design, so the overflow of a wider screen is set by hand.
		stage.currentCage.scrollable = true;
		stage.setCage(stage.currentCage);
		stage.overflowWidth = 200;
		float rightArrowX = 800 - 10 - 20;
		tap(rightArrowX, 90);
		frames(60);
		// The fling of 10 px a frame, slowing by 1.1 each frame, covers about 108 px.
		assertEquals(-108, stage.worldGroup.getX(), 1);
		assertEquals(54, stage.volumeSlider.getValue(), 1);
		tap(rightArrowX, 90);
		frames(10);
		// The slider, shown with the arrows, moves the cage back: value 0 to 100 is x 0 to -200.
		float y = 480 - stage.volumeSlider.getY() - 7;
		float left = stage.volumeSlider.getX();
		stage.touchDown((int) left + 200, (int) y, 0, 0);
		stage.touchDragged((int) left + 100, (int) y, 0);
		stage.touchUp((int) left + 100, (int) y, 0, 0);
		frames(1);
		assertTrue(stage.volumeSlider.getValue() < 50);
		assertEquals(-2 * stage.volumeSlider.getValue(), stage.worldGroup.getX(), 0.5);
		// Back at the left end by the left arrow.
		tap(20, 90);
		frames(60);
		assertEquals(0, stage.worldGroup.getX(), 0);
	}

	@Test
	public void cleaningAllTheDirtGivesTheReward() throws Exception {
		stage.currentCage.dirty = true;
		stage.addDirt();
		int coins = GameContext.getInstance().userInfo.coins;
		tap(stage.cleanButton);
		scrub(stage);
		// Each piece fades for half a second before it is taken away.
		assertTrue(start.playUntil(300, () -> !stage.currentCage.dirty));
		// The reward is paid when its label reaches the counter.
		assertTrue(start.playUntil(300, () -> GameContext.getInstance().userInfo.coins > coins));
		// The top panel shows the new total.
		start.frame();
		assertTrue(start.describe().contains("top panel: [" + GameContext.getInstance().userInfo.coins + "]"));
		// The goal "Clean the cage" counts the cleaning's money (2 of its 4): one cleaning is half of it.
		Goal clean = CageLoader.getInstance().goals.stream().filter(g -> g.goalType == 16).findFirst().get();
		assertEquals(2, clean.curCount);
		assertEquals(0, clean.status);
	}

	/** The special offer shows in the own cage, not in a friend's. */
	@Test
	public void theSpecialOfferShowsInTheOwnCageOnly() {
		assertTrue(stage.specialOfferButton.isVisible());
		GameMode.mode = 2;
		GameContext.getInstance().userInfo.friend = new Player();
		GameContext.getInstance().userInfo.friend.firstName = "Ann";
		stage.setCage(stage.currentCage);
		assertFalse(stage.specialOfferButton.isVisible());
		GameMode.mode = 1;
		stage.setCage(stage.currentCage);
		assertTrue(stage.specialOfferButton.isVisible());
	}

	@Test
	public void thePeriodicSyncSendsTheChangedBirds() throws Exception {
		BotActor bird = (BotActor) stage.getBirds().get(0);
		bird.botData.happiness -= 10;
		// The new player's gift, from the login.
		Gift gift = (Gift) ((ArrayList) GameContext.getInstance().userInfo.gifts.valueAt(0)).get(0);
		stage.getRefreshTimer().update(60);
		// Once the server has taken the sync, the gift sent with it is marked sent.
		for (int i = 0; i < 300 && gift.status == 0; i++)
			Thread.sleep(10);
		assertEquals(1, gift.status);
		assertEquals(bird.botData.happiness, cageOnServer().getJSONArray("parrots").getJSONObject(0).getDouble("happiness"), 0.01);
	}

	/** The cage as the server keeps it, by a `cages` request. */
	private JSONObject cageOnServer() throws InterruptedException {
		final JSONObject[] cage = new JSONObject[1];
		Analytics.request(GameContext.getInstance().userInfo.uid, stage.currentCage.id, new ResponseCallback() {
			public void onSuccess(JSONObject response) {
				cage[0] = response;
			}

			public void onFailure(String message, Exception e) {
			}
		});
		for (int i = 0; i < 300 && cage[0] == null; i++)
			Thread.sleep(10);
		return cage[0];
	}

	@Test
	public void anItemDraggedInItemEditModeIsSavedByThePositionSync() throws Exception {
		// The stand-in's item 1 is stored facing the other way ("dir:1"), and is saved so.
		DraggableActor item = critter("1");
		tap(stage.itemEditButton);
		float x = item.getX();
		Vector2 at = item.localToStageCoordinates(new Vector2(item.getWidth() / 2, item.getHeight() / 2));
		stage.touchDown((int) at.x, (int) (480 - at.y), 0, 0);
		// Far to the right: the item stops at the right end of its floor band.
		stage.touchDragged((int) at.x + 2000, (int) (480 - at.y), 0);
		stage.touchUp((int) at.x + 2000, (int) (480 - at.y), 0, 0);
		assertTrue(item.moved && item.getX() > x && item.getPosX() + item.getWidth() <= stage.getWidth());
		// The 10 s timer counts real frame time.
		long end = System.currentTimeMillis() + 15000;
		while (item.moved && System.currentTimeMillis() < end) {
			start.frame();
			Thread.sleep(50);
		}
		String saved = "dir:1,x:" + item.getX() + ",y:" + item.getY() + ",";
		String position = "";
		for (int i = 0; i < 30 && !position.contains(saved); i++)
			position = cageOnServer().getJSONArray("items").getJSONObject(0).getString("position");
		assertTrue(position, position.contains(saved));
	}

	/**
	 * The Easter collection: each of its slots takes an egg in (a chest's, whose card lands in the
	 * panel); collected, it spends them, in the store too, and gives the mission reward the cursor
	 * is on; once the cursor has passed them all it is closed.
	 */
	@Test
	public void theEasterCollectionGivesTheMissionRewards() {
		Inventory.load();
		Inventory inventory = Inventory.getInstance();
		for (int egg = 1; egg <= 5; egg++) {
			inventory.addItem(egg, 1);
			inventory.removeItem(egg, egg);
			((ItemInfo) inventory.getItems(egg).get(egg)).count++;
		}
		assertTrue(inventory.canCollect(1));
		inventory.collect(1);
		assertFalse(inventory.canCollect(1));
		assertTrue(inventory.hasItem(238));
		Inventory.load();
		assertEquals(0, ((ItemInfo) Inventory.getInstance().getItems(1).get(1)).count);
		assertFalse(GameScreen.instance.isAllCollected());
		Preferences.getInstance().setSpecialCollectionRewardCursor(2);
		assertTrue(GameScreen.instance.isAllCollected());
		Preferences.getInstance().setSpecialCollectionRewardCursor(0);
	}

	/** The cage's item of this item id. */
	static DraggableActor critter(String itemId) {
		for (Object critter : GameStage.instance.getCritters())
			if (itemId.equals(((DraggableActor) critter).data.itemId))
				return (DraggableActor) critter;
		throw new AssertionError("no item " + itemId);
	}

	/** The music box, tapped in hand mode, floats notes that cheer a pet up (Kid is not quite happy); tapped again it stops. */
	@Test
	public void aTappedMusicBoxFloatsNotesThatCheerThePetsUp() throws Exception {
		DraggableActor box = critter("3");
		BotActor kid = PetJobsTest.pet("Kid");
		float happiness = kid.botData.happiness;
		tap(box);
		assertTrue(start.playUntil(600, () -> kid.botData.happiness > happiness
				&& java.util.Arrays.stream(stage.effectGroup.getChildren().toArray()).anyMatch(note -> note instanceof garteto.actors.FallingSprite)));
		tap(box);
		assertFalse(box.data.toggled);
	}

	/**
	 * A ready production item pays its claim, tells the server and produces again: a tap then
	 * shows the time left, until it is ready again.
	 */
	@Test
	public void aReadyProductionItemIsClaimedAndProducesAgain() throws Exception {
		DraggableActor item = critter("4");
		int feathers = GameContext.getInstance().userInfo.feathers;
		tap(item);
		assertEquals(feathers + 2, GameContext.getInstance().userInfo.feathers);
		for (int i = 0; i < 300 && !start.server.events.toString().contains("\"item_id\":\"" + item.data.id + "\""); i++)
			Thread.sleep(10);
		assertTrue(start.server.events.toString(), start.server.events.toString().contains("\"request\":\"production\""));
		assertEquals(30, item.data.remainingTime);
		tap(item);
		assertTrue(EditorController.getInstance().active);
		CageDialogsTest.play(start, 31);
		assertEquals(0, item.data.remainingTime);
		assertFalse(EditorController.getInstance().active);
	}

	/** An expired production item (no production time) only says so. */
	@Test
	public void anExpiredProductionItemSaysSo() throws Exception {
		DraggableActor item = critter("4");
		garteto.birdgame.CageSpriteInfo info = item.data.copy();
		info.productionTime = 0;
		ActorFactory.createActor(info, item.data.atlas.findRegions(info.regionName)).handleTap();
		frames(1);
		assertEquals("Your item4 has expired. Buy a new one!", ShadowToast.getTextOfLatestToast());
	}

	/** In the own cage the basket tells what it holds: the two goods of the login's basket_items. */
	@Test
	public void theOwnBasketTellsWhatItHolds() throws Exception {
		PetJobsTest.tap(start, critter("5"));
		assertTrue(start.playUntil(10, () -> start.describe().contains("[Basket][This basket holds 2 items.]")));
		start.click("OK");
	}

	/** A basket whose cage has no saved list takes no count change in mode 1, and does not fail. */
	@Test
	public void aBasketWithNoSavedListKeepsItsCount() {
		for (String itemId : new String[] { "5", "234" }) {
			garteto.birdgame.CageSpriteInfo info = critter(itemId).data.copy();
			info.id = "999";
			DraggableActor basket = ActorFactory.createActor(info, critter(itemId).data.atlas.findRegions(info.regionName));
			int slots = basket.slotCount;
			basket.addBasketCount(1);
			assertEquals(slots, basket.slotCount);
		}
	}

	/** The collection panel's counters, shown again, load no new texture. */
	@Test
	public void theCollectionPanelsCountersLoadNoNewTexture() {
		ItemPanel panel = new ItemPanel();
		panel.showCounters(Inventory.getInstance().getItems(1));
		int textures = Texture.getNumManagedTextures();
		panel.showCounters(Inventory.getInstance().getItems(1));
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void theCoinCounterOpensTheShopWithThePlayersCoins() throws Exception {
		for (Actor actor : stage.hudGroup.getChildren())
			if (actor instanceof BasketButton2 && ((BasketButton2) actor).clickListener instanceof ShopDialogClickListener)
				tap(actor);
		frames(2);
		ShopDialog shop = (ShopDialog) ShadowDialog.getLatestDialog();
		assertTrue(shop.isShowing());
		assertEquals("" + GameContext.getInstance().userInfo.coins, ((TextView) shop.findViewById(R.id.txt_coin)).getText().toString());
		shop.dismiss();
	}

	@Test
	public void eachChestTakesTheNewestEggWonIntoItsSlot() throws Exception {
		// Eggs 3 and 5 won in friends' cages (as BasketClickAction adds them), then two chests opened.
		Inventory.getInstance().addItem(3, 1);
		Inventory.getInstance().addItem(5, 1);
		for (int egg : new int[] { 5, 3 }) {
			assertEquals(egg, Inventory.getInstance().getCount());
			PlayerUnit chest = ActorFactory.createEmptyActor(stage.atlas.findRegions("chest"), egg * 120, 200, false);
			stage.addCritter(chest);
			tap(chest);
			assertTrue(start.playUntil(200, () -> Board.getInstance().pendingCards.isEmpty()));
			assertEquals(1, ((ItemInfo) Inventory.getInstance().getItems(egg).get(egg)).count);
		}
		assertEquals(0, Inventory.getInstance().getCount());
		assertEquals(0, ((ItemInfo) Inventory.getInstance().getItems(1).get(1)).count);
		for (ItemRef egg : Inventory.getInstance().getItemsOfType(1))
			assertEquals(0, egg.amount);
	}

	/** Two chests tapped at once: the second card joins the panel still opening for the first, both without a new texture. */
	@Test
	public void twoChestsTappedAtOnceBothLandTheirEggs() throws Exception {
		assertTrue(start.playUntil(400, () -> Board.getInstance().panel == null || Board.getInstance().panel.state == PanelState.CLOSED));
		Inventory.getInstance().addItem(1, 1);
		Inventory.getInstance().addItem(2, 1);
		int[] counts = { 0, ((ItemInfo) Inventory.getInstance().getItems(1).get(1)).count, ((ItemInfo) Inventory.getInstance().getItems(2).get(2)).count };
		for (int egg = 2; egg >= 1; egg--) {
			PlayerUnit chest = ActorFactory.createEmptyActor(stage.atlas.findRegions("chest"), egg * 120, 200, false);
			stage.addCritter(chest);
			tap(chest);
		}
		int textures = Texture.getNumManagedTextures();
		assertTrue(start.playUntil(200, () -> Board.getInstance().pendingCards.isEmpty()));
		assertEquals(textures, Texture.getNumManagedTextures());
		for (int egg = 1; egg <= 2; egg++)
			assertEquals(counts[egg] + 1, ((ItemInfo) Inventory.getInstance().getItems(egg).get(egg)).count);
	}

	@Test
	public void aFinishedGoalsRewardIsCollectedFromTheGoalsDialog() throws Exception {
		Goal goal = new Goal(new JSONObject("{goal_id: 7, title: 'Feed', goal_type: 1, released: 1, count: 1, reward: {coins: 5}}"));
		CageLoader.getInstance().goals.add(goal);
		CageLoader.getInstance().applyGoal(goal, 1);
		int gems = GameContext.getInstance().userInfo.coins;
		// The server's goals come with the login, each row with its goal's picture.
		assertTrue(start.playUntil(200, () -> CageLoader.getInstance().goals.stream().filter(g -> g.getImage() != null).count() == 2));
		tap(stage.goalButton);
		frames(2);
		for (String row : new String[] { "Get a basket  0/1", "Clean the cage  0/4" })
			assertNotNull(row, row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row).getCompoundDrawables()[0]);
		assertTrue(start.click("Feed  1/1"));
		assertTrue(start.playUntil(100, () -> GameContext.getInstance().userInfo.coins == gems + 5));
		assertEquals(3, goal.status);
		assertFalse(start.describe().contains("Feed  1/1"));
	}

	/** The dialog's row with this text. */
	private static TextView row(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (row(((ViewGroup) view).getChildAt(i), text) != null)
				return row(((ViewGroup) view).getChildAt(i), text);
		return null;
	}
}
