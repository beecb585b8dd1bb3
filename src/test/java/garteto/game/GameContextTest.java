package garteto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import garteto.api.AnalyticsTest.Answer;
import garteto.database.AppConstants;
import garteto.model.CollectionProgress;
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

    /**
     * A login stores the collection's items when the config's collections version is newer than
     * the one stored: an egg taken in stays at a login of the same version, and is gone when a newer
     * one stores them anew.
     */
    @Test
    public void theCollectionIsStoredAnewOnlyForANewerVersion() throws Exception {
        login();
        Inventory.getInstance().addItem(2, 1);
        Inventory.getInstance().removeItem(Inventory.getInstance().getCount(), 2);
        login();
        assertEquals(1, ((CollectionProgress) Inventory.getInstance().getCollectionProgress(1).get(2)).collected);
        Preferences.getInstance().setCollectionVersion(0);
        login();
        assertEquals(0, ((CollectionProgress) Inventory.getInstance().getCollectionProgress(1).get(2)).collected);
        assertEquals(5, Inventory.getInstance().getCollectionProgress(1).size());
    }

    /** A login as the stored player, then the inventory it loads. */
    private static void login() throws Exception {
        Answer login = new Answer();
        GameContext.login("-1", false, login);
        login.await();
        Inventory.load();
    }
}
