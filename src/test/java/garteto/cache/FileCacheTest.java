/*
 * Runs FileCache against a GameServer started anew for each test, whose URL becomes
 * GameMode.serverUrl. One test creates a player and adds item 234 to its cage through Analytics.
 * It then loads the cage's file list and checks that the item's pack and image land in the cache,
 * with progress text starting at 0%. The other test fetches a picture by URL into a shop cache
 * folder and checks the cached file's name.
 */
package garteto.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import garteto.api.Analytics;
import garteto.api.AnalyticsTest;
import garteto.api.AnalyticsTest.Answer;
import garteto.loading.TextListener;
import garteto.server.GameServer;
import garteto.util.GameMode;
import garteto.util.Toaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    /**
     * Shared by startServer and stopServer so that each test's server is stopped.
     */
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        // serverUrl is static, so every later request in the test goes to this server.
        GameMode.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        // JUnit runs this after a failing test too, so no server outlives its test.
        server.stop();
    }

    /** The loading screen's cage file: every file the cage needs is cached, with progress text. */
    @Test
    public void cageFileLoadCachesTheCagesFiles() throws Exception {
        // The cage id is stored statically from a new player's first cage, before the item request
        // is made.
        Analytics.cageId = AnalyticsTest.newPlayer().getString("user_cage_id");
        Answer item = new Answer();
        Analytics.request("234", "dir:1,x:55,y:189", true, "en", item);
        // await blocks until the item request is answered, so the cage's file list already
        // includes item 234.
        item.await();

        final List<String> texts = new ArrayList<String>();
        Answer load = new Answer();
        // The listener collects progress texts in the order the load reports them.
        FileCache.load(FileCache.cageUrl(Analytics.cageId), load, new TextListener() {
            public void onText(String text) {
                texts.add(text);
            }
        });
        assertNull(load.await().failure);
        assertTrue(FileCache.file("items/234/pack").exists());
        // getBitmap takes the file name and its folder apart; the folder is under FileCache.CACHE.
        assertTrue(FileCache.getBitmap("pack.png", FileCache.CACHE + "items/234/") != null);
        assertEquals("0%", texts.get(0));
    }

    /** A picture asked for by URL is fetched once and cached under Toaster's name, where the downloads of that URL put it. */
    @Test
    public void aPictureByUrlIsCachedUnderItsCacheName() throws Exception {
        String url = GameMode.serverUrl + "robogame/birds/5.png";
        assertNotNull(FileCache.getBitmap(url, ".shopcache/"));
        assertTrue(FileCache.file(".shopcache/" + Toaster.getCacheFileName(url)).isFile());
        // A URL whose content is not an image yields a null bitmap.
        assertNull(FileCache.getBitmap(GameMode.serverUrl + "robogame/birds/5.txt", ".shopcache/"));
    }
}
