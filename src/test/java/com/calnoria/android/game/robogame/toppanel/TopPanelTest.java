/*
 * Checks under Robolectric that the top panel built by the main activity's game shows the
 * signed-in player's two values in its bar. It also checks that the panel keeps its second child
 * hidden until the bar is tapped, and that selecting an item stores it as the language in
 * Preferences.
 */
package com.calnoria.android.game.robogame.toppanel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnoria.android.game.robogame.activity.MainActivity;

import com.calnoria.android.game.robogame.SignedInPlayer;

import garteto.game.Preferences;
import garteto.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopPanelTest {

    @Test
    public void panelShowsThePlayersValuesAndOpensOnTap() throws Exception {
        // Signs in with 120 and 7, the exact texts the bar's first and second text views are
        // expected to show.
        GameServer server = SignedInPlayer.signIn(120, 7);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopPanel panel = activity.game.createTopPanel();
        panel.setVisibility(View.VISIBLE);
        // Collapsed first, so that the tap on the bar below is what makes the shop tab visible.
        panel.setExpanded(false);
        ViewGroup bar = (ViewGroup) panel.getView().getChildAt(0);
        assertEquals("120", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("7", ((TextView) bar.getChildAt(1)).getText().toString());
        View shopTab = panel.getView().getChildAt(1);
        assertEquals(View.GONE, shopTab.getVisibility());
        bar.performClick();
        assertEquals(View.VISIBLE, shopTab.getVisibility());

        // The second argument is passed as true; the check reads back only the stored language.
        panel.selectItem("de", true);
        assertEquals("de", Preferences.getInstance().getLanguageNewVersion());
        server.stop();
    }
}
