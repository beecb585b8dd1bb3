package garteto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import garteto.api.AnalyticsTest.Answer;
import garteto.database.AppConstants;
import garteto.server.GameServer;
import garteto.util.GameMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameContextTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        GameMode.serverUrl = server.url();
        Preferences.getInstance().load(RuntimeEnvironment.getApplication());
        // The login's goals are stored in the app's database.
        AppConstants.open(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** LoadingScreen's chain: nothing to restore, game login, then a later start offers the player back. */
    @Test
    public void newPlayerLogsInAndCanBeRestored() throws Exception {
        Answer status = new Answer();
        GameContext.login(status);
        assertEquals("0", status.await().response.getString("status"));

        Answer login = new Answer();
        GameContext.login("-1", false, login);
        login.await();
        String userId = GameContext.getInstance().player.uid;
        assertEquals(userId, Preferences.getInstance().getBirdlandUserId());
        assertNotNull(GameContext.getInstance().getCurrentCage());

        Answer again = new Answer();
        GameContext.login(again);
        assertEquals(userId, again.await().response.getString("user_id"));
    }
}
