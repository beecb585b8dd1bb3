/*
 * Robolectric tests of the shop dialog, opened from the top panel of a game launched before each
 * test, with the catalogue the server sends. Helpers tap through to the shop and read its state:
 * card titles across every page of the pager, the coin counter and the top panel's counters. They
 * also press OK in dialogs the shop keeps in dialogCache, keyed by ids such as D_THEME_INFO and
 * D_THEME_PURCHASE. The tests buy items, backgrounds and coin packs and follow the coins and gems.
 * Where it matters, they check the server's record too, or restart with startAgain against the
 * same server to see what was kept. The player starts with 100 coins and 10 gems, shown in the top
 * panel as "[100][10]".
 */
package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnoria.android.game.robogame.view.ViewPager;
import com.calnoria.android.view.flingview.FlingerController;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.bobots.R;

import garteto.api.Analytics;
import garteto.api.AnalyticsTest.Answer;
import garteto.dialog.BuyCoinsDialog;
import garteto.game2.CagesTest;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;
import garteto.ui.MessageDialogBuilder;
import garteto.util.GameMode;
import garteto.util.Toaster;

import java.io.File;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import store.StoreClient;

/** The shop opened from the top panel in the running game, with the server stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {
    private Start start;

    @Before
    public void enterTheCage() throws Exception {
        start = Start.launch();
        // Each test begins in the loaded cage.
        assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
    }

    @After
    public void stopServer() {
        // startAgain reuses the same server, so one stop covers both launches.
        start.server.stop();
    }

    /** The player's taps: the top panel's bar, then its shop tab. */
    private ShopDialog openShop() {
        ViewGroup panel = start.activity.game.topPanel.getView();
        panel.getChildAt(0).performClick();
        panel.getChildAt(1).performClick();
        // Runs the clicks' queued UI work so the shop dialog exists and is the latest dialog.
        ShadowLooper.idleMainLooper();
        return (ShopDialog) ShadowDialog.getLatestDialog();
    }

    /** The tab's card of that name, on any page. */
    private FlingerItem card(ShopDialog shop, String name) {
        // The pager's children are pages and their children are cards; the search covers every
        // page in order and gives null when no card has that title.
        ViewGroup pager = (ViewGroup) shop.findViewById(R.id.flinger_view_pager);
        for (int page = 0; page < pager.getChildCount(); page++)
            for (int i = 0; i < ((ViewGroup) pager.getChildAt(page)).getChildCount(); i++) {
                FlingerItem card = (FlingerItem) ((ViewGroup) pager.getChildAt(page)).getChildAt(i);
                if (((TextView) card.findViewById(R.id.item_title)).getText().toString().equals(name))
                    return card;
            }
        return null;
    }

    /** The titles of the tab's cards. */
    private String cards(ShopDialog shop) {
        // Titles in page order, each in brackets, e.g. "[Easter basket][Bolt][Gear][Spring]".
        String titles = "";
        ViewGroup pager = (ViewGroup) shop.findViewById(R.id.flinger_view_pager);
        for (int page = 0; page < pager.getChildCount(); page++)
            for (int i = 0; i < ((ViewGroup) pager.getChildAt(page)).getChildCount(); i++)
                titles += "[" + ((TextView) ((ViewGroup) pager.getChildAt(page)).getChildAt(i).findViewById(R.id.item_title)).getText() + "]";
        return titles;
    }

    /**
     * Presses OK in the shop's cached dialog of that id, then runs the looper so what the press
     * posts has happened.
     */
    private void press(int dialogId, ShopDialog shop) {
        ((MessageDialogBuilder) shop.dialogCache.get(dialogId)).findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String coinsShown(ShopDialog shop) {
        return ((TextView) shop.findViewById(R.id.txt_coin)).getText().toString();
    }

    private String topPanel() {
        // (?s) lets . match line breaks, and the greedy .* removes everything up to the last "top
        // panel: ", leaving the counters, e.g. "[80][10]".
        return start.describe().replaceAll("(?s).*top panel: ", "").trim();
    }

    /** The Easter basket (item 234, 20 coins) is paid, stands in the cage and in the server's cage; counters show the rest. */
    @Test
    public void aBoughtItemStandsInTheCageAndOnTheServer() throws Exception {
        ShopDialog shop = openShop();
        // The shop shows the starting balance of 100 coins.
        assertEquals("100", coinsShown(shop));
        assertEquals("[Easter basket][Bolt][Gear][Spring]", cards(shop));
        FlingerItem card = card(shop, "Easter basket");
        // The card's image downloads asynchronously: up to 100 rounds of 50 ms while the looper
        // runs.
        for (int i = 0; i < 100 && !card.loaded; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The image is cached under the shop cache folder, named by getCacheFileName from its full
        // URL.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.bobots/.cache/.shopcache/"
                + Toaster.getCacheFileName(GameMode.serverUrl + "shop/items/234.png")).isFile());

        card.performClick();
        // OK in the item's info dialog buys it.
        press(ShopDialog.D_THEME_INFO, shop);
        assertTrue(((MessageDialogBuilder) shop.dialogCache.get(ShopDialog.D_PURCHASED)).isShowing());
        assertTrue(start.playUntil(300, () -> start.describe().contains("BasketWidget 234")));
        // 100 - 20 = 80 coins; the second counter stays at 10.
        assertEquals("80", coinsShown(shop));
        assertEquals("[80][10]", topPanel());
        Answer cages = new Answer();
        // Asks the server for the current cage; the item added last must be 234.
        Analytics.request(GameContext.getInstance().userInfo.uid, GameStage.instance.currentCage.id, cages);
        JSONArray items = cages.await().response.getJSONArray("items");
        assertEquals("234", items.getJSONObject(items.length() - 1).getString("item_id"));
    }

    /** Junkyard (50 coins) is paid at the first tap and becomes the cage's background; after a later start the next tap applies it free. */
    @Test
    public void aBackgroundIsPaidOnce() throws Exception {
        ShopDialog shop = openShop();
        shop.findViewById(R.id.btn_background).performClick();
        // The background tab's cards.
        assertEquals("[Workshop][Junkyard][Night]", cards(shop));
        card(shop, "Junkyard").performClick();
        press(ShopDialog.D_THEME_PURCHASE, shop);
        // Junkyard is applied as theme "2".
        assertTrue(start.playUntil(300, () -> "2".equals(GameStage.instance.currentCage.themeId)));
        // 100 - 50 = 50 coins.
        assertEquals(50, GameContext.getInstance().userInfo.coins);
        // Buying a background closes the shop.
        assertFalse(shop.isShowing());

        startAgain();
        shop = openShop();
        shop.findViewById(R.id.btn_background).performClick();
        // After the restart, Workshop is applied with no purchase dialog pressed.
        card(shop, "Workshop").performClick();
        assertTrue(start.playUntil(300, () -> "1".equals(GameStage.instance.currentCage.themeId)));
        // Reopened because applying a background closes the shop.
        shop = openShop();
        shop.findViewById(R.id.btn_background).performClick();
        card(shop, "Junkyard").performClick();
        assertTrue(start.playUntil(300, () -> "2".equals(GameStage.instance.currentCage.themeId)));
        // Junkyard is applied again without a purchase, and the coins stay at 50: a bought
        // background is paid only once.
        assertEquals(50, GameContext.getInstance().userInfo.coins);
    }

    /** Exit, and a later start on this device against the same server. */
    private void startAgain() throws Exception {
        start.exit();
        start = Start.launch(start.server);
        assertTrue(start.playUntil(600, () -> GameScreen.instance != null && !GameScreen.instance.loading));
    }

    /** A shop buy (20), a paid pack (100) and the chest (1) each reach the server once: a later start shows what the player had. */
    @Test
    public void theMoneyOfABuyAPackAndTheChestOutlastsANewStart() throws Exception {
        ShopDialog shop = openShop();
        card(shop, "Easter basket").performClick();
        // The basket: 100 - 20 = 80 coins.
        press(ShopDialog.D_THEME_INFO, shop);
        shop.findViewById(R.id.shop_button_buy_coins).performClick();
        // Makes the store report the pack with id coin_opt_1 as paid on channel "2".
        StoreClient.setPaid("2", "coin_opt_1");
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.packList)).getChildAt(0).performClick();
        shop.dismiss();
        assertTrue(start.playUntilInCage(3000));
        // The chest adds 1: 181.
        CagesTest.tap(CagesTest.chest());
        assertTrue(start.playUntil(100, () -> topPanel().equals("[181][10]")));
        startAgain();
        // The same counters after the restart mean each change reached the server exactly once.
        assertEquals("[181][10]", topPanel());
    }

    /** The shop's coin packs on the build's channel "2": the store's unpaid answer credits nothing, a paid pack its coins. */
    @Test
    public void aPaidCoinPackRaisesTheCoinsAnUnpaidOneDoesNot() throws Exception {
        ShopDialog shop = openShop();
        shop.findViewById(R.id.shop_button_buy_coins).performClick();
        BuyCoinsDialog packs = (BuyCoinsDialog) ShadowDialog.getLatestDialog();
        TextView first = (TextView) ((ViewGroup) packs.findViewById(R.id.packList)).getChildAt(0);
        // The first pack's label reads "100 for 1".
        assertEquals("100 for 1", first.getText().toString());
        first.performClick();
        ShadowLooper.idleMainLooper();
        // An unpaid answer only toasts; the counters stay at [100][10].
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
        assertEquals("[100][10]", topPanel());

        // Once marked paid, the same tap credits 100: 100 + 100 = 200 in both the top panel and
        // the shop, and the pack list closes.
        StoreClient.setPaid("2", "coin_opt_1");
        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[200][10]", topPanel());
        assertEquals("200", coinsShown(shop));
        assertFalse(packs.isShowing());
    }

    /** The New tab lists the catalogue's new goods; each tab lists its own category. */
    @Test
    public void eachTabListsItsCategory() throws Exception {
        ShopDialog shop = openShop();
        shop.findViewById(R.id.btn_new).performClick();
        // The New tab holds only the basket, which the first tab also lists.
        assertEquals("[Easter basket]", cards(shop));
        shop.findViewById(R.id.btn_decorative).performClick();
        assertEquals("[Lamp]", cards(shop));
        shop.findViewById(R.id.btn_other).performClick();
        assertEquals("[Oil can]", cards(shop));
    }

    /** The host's screen (470 px high) is none of the sizes the shop names: a page still holds three cards. */
    @Test
    public void aPageHoldsThreeCardsOnAnyScreen() throws Exception {
        ViewGroup pager = (ViewGroup) openShop().findViewById(R.id.flinger_view_pager);
        // The first page holds three cards.
        assertEquals(3, ((ViewGroup) pager.getChildAt(0)).getChildCount());
    }

    /** Each gem price is asked first, with the tapped card's price. */
    @Test
    public void purchaseRefusedWithoutTheCoinsAndGemPriceAskedFirst() throws Exception {
        // 5 coins is less than the basket's price of 20.
        GameContext.getInstance().userInfo.coins = 5;
        ShopDialog shop = openShop();
        card(shop, "Easter basket").performClick();
        press(ShopDialog.D_THEME_INFO, shop);
        // The buy is refused: the coins stay at 5 and the coin pack dialog opens instead.
        assertEquals(5, GameContext.getInstance().userInfo.coins);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyCoinsDialog);

        shop.findViewById(R.id.btn_background).performClick();
        card(shop, "Night").performClick();
        press(ShopDialog.D_THEME_PURCHASE, shop);
        // The gems stay at 10 until the warning is confirmed; the warning names the price, 5 gems
        // for Night.
        assertEquals(10, GameContext.getInstance().userInfo.feathers);
        assertTrue(((MessageDialogBuilder) shop.dialogCache.get(ShopDialog.D_BUY_WARNING)).isShowing());
        assertTrue(start.describe().contains("[This costs 5 gems. Buy it?]"));
        ((MessageDialogBuilder) shop.dialogCache.get(ShopDialog.D_BUY_WARNING)).findViewById(R.id.cancel).performClick();
        shop.findViewById(R.id.btn_other).performClick();
        card(shop, "Oil can").performClick();
        press(ShopDialog.D_THEME_INFO, shop);
        // The oil can's warning names its own price, 2 gems.
        assertTrue(start.describe().contains("[This costs 2 gems. Buy it?]"));
    }

    /** A fling to the left shows the next page; each tab comes back on its own page. */
    @Test
    public void flungPageIsKeptPerTab() throws Exception {
        ShopDialog shop = openShop();
        ViewPager pager = (ViewPager) shop.findViewById(R.id.flinger_view_pager);
        assertTrue(pager.getChildCount() > 1);
        // A press at x=300, a move to 200 and a release at 50 within 20 ms: a leftward fling of
        // 250 px.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
        // The flung tab now shows page 1.
        assertEquals(1, pager.getDisplayedChild());
        shop.findViewById(R.id.btn_background).performClick();
        // The background tab starts on its own first page.
        assertEquals(0, pager.getDisplayedChild());
        shop.findViewById(R.id.btn_cat).performClick();
        // Returning to the first tab shows page 1 again: the flung page is kept for that tab.
        assertEquals(1, pager.getDisplayedChild());
    }

    /** A controller of two columns pages every card of the tab, a page of three holding three. */
    @Test
    public void twoColumnsPageEveryCard() throws Exception {
        ShopDialog shop = openShop();
        // A controller of two columns and three per page is built over the current category's
        // themes into my_flinger; the pager must still hold all four cards.
        new FlingerController(shop.getActivity(), GameSettings.getInstance().getThemes(shop.currentCategory), 2, 3, (ViewGroup) shop.findViewById(R.id.my_flinger));
        assertEquals("[Easter basket][Bolt][Gear][Spring]", cards(shop));
    }
}
