/*
 * Runs the game's request helpers against a local GameServer that is started before each test and
 * stopped after it. Answer turns the asynchronous ResponseCallback into a blocking wait. newPlayer
 * logs a fresh player in and stores its session in Request.session, so later calls go out as that
 * player. The tests check that the cage list loads into a Player, the name-change answer for a
 * free and a taken name, and that a request to a stopped server ends in onFailure.
 */
package garteto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import garteto.birdgame.CageData;
import garteto.birdgame.Player;
import garteto.server.GameServer;
import garteto.util.GameMode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private GameServer server;

    /** Waits for the one answer of a request. */
    public static class Answer implements ResponseCallback {
        /**
         * Counted down once by whichever callback arrives first, so await returns after either
         * outcome.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        public JSONObject response;
        public String failure;

        public void onSuccess(JSONObject response) {
            this.response = response;
            done.countDown();
        }

        public void onFailure(String message, Exception e) {
            failure = message;
            done.countDown();
        }

        public Answer await() throws InterruptedException {
            // Fails the test if neither callback arrives within 10 seconds, instead of waiting
            // forever.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new GameServer(0);
        // Port 0 lets the server take a free port; GameMode.serverUrl then sends the requests to
        // it.
        GameMode.serverUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs a new player in (its session goes with later requests); the login answer. */
    public static JSONObject newPlayer() throws Exception {
        Answer login = new Answer();
        Request.send("login", login, "new_game", true);
        // The session is stored statically, so each later request goes out as this player until
        // another login replaces it.
        Request.session = login.await().response.getString("session");
        return login.response;
    }

    @Test
    public void cageListLoadsIntoThePlayer() throws Exception {
        Answer answer = new Answer();
        Analytics.request(newPlayer().getJSONObject("user").getString("user_id"), null, answer);
        Player player = new Player();
        player.loadCages(answer.await().response);
        // A new player's answer yields two cages, and the first one carries its data.
        assertEquals(2, player.cageList.size());
        assertTrue(((CageData) player.cageList.get(0)).hasData);
    }

    /** As the name dialogs read the answer: the new name if accepted, the player's own if taken. */
    @Test
    public void nameChangeIsAcceptedUnlessTaken() throws Exception {
        newPlayer();
        Answer accepted = new Answer();
        Analytics.changeName("Robo", accepted);
        assertEquals("Robo", accepted.await().response.getString("name"));

        // A second new player becomes the current session and asks for the name the first player
        // already took.
        newPlayer();
        Answer taken = new Answer();
        Analytics.changeName("Robo", taken);
        // The taken name is refused and the answer holds this player's own name, whose first seven
        // characters are "Player ".
        assertEquals("Player ", taken.await().response.getString("name").substring(0, 7));
    }

    @Test
    public void failedRequestReachesOnFailure() throws Exception {
        // Stopped before the request, so it cannot be answered and must end in onFailure.
        server.stop();
        Answer answer = new Answer();
        Analytics.requestSpin(answer);
        assertNotNull(answer.await().failure);
    }
}
