package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.SparseArray;

import com.calnoria.bobots.R;

import java.lang.reflect.Constructor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garteto.actors.BasketButton2;
import garteto.api.ResponseCallback;
import garteto.birdgame.ItemBundle;
import garteto.birdgame.ShopItem;
import garteto.game.GameContext;
import garteto.game.ItemStore;
import garteto.game.Preferences;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;

/** The roulette opened from the cage's HUD in the running game, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FreeSpinDialogTest {

	@Test
	public void aFreeSpinWinsAGoodAndAFullBundleIsClaimedForItsPrize() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
		GameStage stage = GameStage.instance;
		// The stand-in's bundle: one of good 1 and two of good 2 give item 234.
		ItemBundle bundle = (ItemBundle) GameContext.getInstance().userInfo.config.rouletteCombinations.get(0);
		// Two of the three free spins are used.
		Preferences.getInstance().setRouletteSpinsCount(2);
		BasketButton2 rouletteButton = (BasketButton2) CageDialogsTest.field(stage, "rouletteButton");
		rouletteButton.clickListener.onSelect(rouletteButton);
		FreeSpinDialog roulette = stage.freeSpinDialog;
		assertTrue(start.playUntil(300, () -> roulette.spinButton != null));
		SparseArray goods = roulette.inventory;

		roulette.onSelect(roulette.spinButton);
		// The wheel turns longer the further the picked slot is: play until the spin button is back.
		for (int s = 0; s < 20 && !roulette.spinButton.isVisible(); s++)
			CageDialogsTest.play(start, 1);
		int won = 0;
		for (int i = 0; i < goods.size(); i++)
			won += ((ShopItem) goods.valueAt(i)).quantity;
		assertEquals(1, won);
		assertEquals(3, Preferences.getInstance().getRouletteSpinsCount());
		roulette.onSelect(roulette.spinButton);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, Preferences.getInstance().getRouletteSpinsCount());
		assertEquals(start.activity.getString(R.string.no_spins_left), ShadowToast.getTextOfLatestToast());

		// Too few of good 2: nothing is taken; enough: the goods are paid and the prize joins the cage.
		((ShopItem) goods.get(1)).quantity = 1;
		((ShopItem) goods.get(2)).quantity = 1;
		roulette.claimBonus(bundle);
		assertEquals(1, ((ShopItem) goods.get(1)).quantity);
		((ShopItem) goods.get(2)).quantity = 2;
		int items = stage.getCritters().size();
		roulette.claimBonus(bundle);
		assertEquals(0, ((ShopItem) goods.get(1)).quantity);
		assertEquals(0, ((ShopItem) goods.get(2)).quantity);
		assertTrue(start.playUntil(300, () -> stage.getCritters().size() == items + 1));
		start.server.stop();
	}

	/** A bird bundle's reply without its pet ends the progress shown for it and tells of the error. */
	@Test
	public void aBirdBundleReplyWithoutItsPetEndsTheProgress() throws Exception {
		Start start = Start.launch();
		start.activity.showProgress("");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		Constructor<?> handler = Class.forName("garteto.game.ItemResponseHandler").getDeclaredConstructor(ItemStore.class, ItemBundle.class);
		handler.setAccessible(true);
		ItemBundle bird = new ItemBundle(new JSONObject("{id: 53, type: 'bird', items: []}"));
		((ResponseCallback) handler.newInstance(ItemStore.getInstance(), bird)).onSuccess(new JSONObject());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals(start.activity.getString(R.string.toast_server_error), ShadowToast.getTextOfLatestToast());
		start.server.stop();
	}
}
