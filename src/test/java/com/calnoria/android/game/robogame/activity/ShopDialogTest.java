package com.calnoria.android.game.robogame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnoria.android.game.robogame.view.ViewPager;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.bobots.R;

import com.calnoria.android.game.robogame.SignedInPlayer;

import garteto.dialog.BuyCoinsDialog;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.server.GameServer;
import garteto.ui.MessageDialogBuilder;
import garteto.util.GameMode;
import garteto.util.Toaster;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {
    private GameServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the shop from the top panel's shop tab: robots (Bolt at 50 coins, its image on the server) and a background (5 gems). */
    private ShopDialog openShop(int coins, int gems) throws Exception {
        server = SignedInPlayer.signIn(coins, gems);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameSettings.getInstance().load(new JSONObject("{themes: [{id: '1', name: 'Bolt', category: 'cat', coin_price: 50, image_url: '" + GameMode.serverUrl + "shop/1.png'},"
                + " {id: '2', name: 'Sky', category: 'background', gem_price: 5}, {id: '3', name: 'Gear', category: 'cat', coin_price: 9},"
                + " {id: '4', name: 'Spring', category: 'cat', coin_price: 9}, {id: '5', name: 'Nut', category: 'cat', coin_price: 9}]}"));
        ViewGroup panel = activity.game.createTopPanel().getView();
        panel.getChildAt(0).performClick();
        panel.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        return (ShopDialog) ShadowDialog.getLatestDialog();
    }

    private FlingerItem firstCard(ShopDialog shop) {
        return (FlingerItem) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.flinger_view_pager)).getChildAt(0)).getChildAt(0);
    }

    private void press(int dialogId, ShopDialog shop) {
        ((MessageDialogBuilder) shop.dialogCache.get(dialogId)).findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void robotBoughtWithTheCoinsThePlayerHas() throws Exception {
        ShopDialog shop = openShop(80, 0);
        assertTrue(shop.isShowing());
        assertEquals("80", ((TextView) shop.findViewById(R.id.txt_coin)).getText().toString());
        FlingerItem card = firstCard(shop);
        assertEquals("Bolt", ((TextView) card.findViewById(R.id.item_title)).getText().toString());
        for (int i = 0; i < 100 && !card.loaded; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.bobots/.cache/.shopcache/"
                + Toaster.getCacheFileName(GameMode.serverUrl + "shop/1.png")).isFile());

        shop.findViewById(R.id.btn_background).performClick();
        assertEquals("Sky", ((TextView) firstCard(shop).findViewById(R.id.item_title)).getText().toString());
        shop.findViewById(R.id.btn_cat).performClick();

        firstCard(shop).performClick();
        assertTrue(shop.dialogCache.get(ShopDialog.D_THEME_INFO) != null);
        press(ShopDialog.D_THEME_INFO, shop);
        assertEquals(30, GameContext.getInstance().userInfo.coins);
        assertEquals(1, GameContext.getInstance().userInfo.items.size());
        assertTrue(((MessageDialogBuilder) shop.dialogCache.get(ShopDialog.D_PURCHASED)).isShowing());
        assertEquals("30", ((TextView) shop.findViewById(R.id.txt_coin)).getText().toString());
    }

    @Test
    public void purchaseRefusedWithoutTheCoinsAndGemPriceAskedFirst() throws Exception {
        ShopDialog shop = openShop(20, 9);
        // The coin packs the dialog offers (the server stand-in's config lists none).
        GameContext.getInstance().userInfo.config.coinPackages = new int[][] {{100, 1}};
        firstCard(shop).performClick();
        press(ShopDialog.D_THEME_INFO, shop);
        assertEquals(20, GameContext.getInstance().userInfo.coins);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyCoinsDialog);

        shop.findViewById(R.id.btn_background).performClick();
        firstCard(shop).performClick();
        press(ShopDialog.D_THEME_PURCHASE, shop);
        assertEquals(9, GameContext.getInstance().userInfo.feathers);
        assertTrue(((MessageDialogBuilder) shop.dialogCache.get(ShopDialog.D_BUY_WARNING)).isShowing());
    }

    /** A fling to the left shows the next page; each tab comes back on its own page. */
    @Test
    public void flungPageIsKeptPerTab() throws Exception {
        ShopDialog shop = openShop(0, 0);
        ViewPager pager = (ViewPager) shop.findViewById(R.id.flinger_view_pager);
        assertTrue(pager.getChildCount() > 1);
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals(1, pager.getDisplayedChild());
        shop.findViewById(R.id.btn_background).performClick();
        assertEquals(0, pager.getDisplayedChild());
        shop.findViewById(R.id.btn_cat).performClick();
        assertEquals(1, pager.getDisplayedChild());
    }
}
