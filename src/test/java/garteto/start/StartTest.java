package garteto.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calnoria.android.game.robogame.BirdGame;

import garteto.game.GameContext;
import garteto.screens.GameScreen;

/** The start from MainActivity, through the loading screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartDeclinesRestoreAndEntersCage() throws Exception {
		Start start = Start.launch();
		// A player played on this device before, so the status login offers to restore it.
		HttpURLConnection login = (HttpURLConnection) new URL(start.server.url() + "login").openConnection();
		login.setDoOutput(true);
		login.getOutputStream().write("{\"new_game\": true}".getBytes(StandardCharsets.UTF_8));
		InputStream answer = login.getInputStream();
		String knownPlayer = new JSONObject(new String(answer.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("user").getString("user_id");
		answer.close();

		assertTrue(start.playUntil(300, () -> start.describe().contains("[Restore Game]")));
		assertTrue(start.click("New Game"));
		assertTrue(start.playUntil(300, () -> BirdGame.getInstance().getScreen() instanceof GameScreen && !GameScreen.instance.loading));

		assertNotEquals(knownPlayer, GameContext.getInstance().userInfo.uid);
		assertTrue(BirdGame.getInstance().itemsData.animations.containsKey("234"));
		String shown = start.describe();
		assertTrue(shown, shown.startsWith("screen: GameScreen"));
		assertTrue(shown, shown.contains("cage: [bird \"Bot\" (bot, age 3), bird \"Bella\" (bot, age 3), bird \"Feeder\" (bot, age 3), bird \"Music\" (bot, age 3), bird \"Kid\" (bot, age 2), bird \"Egg\" (bot, age 1), PlayerUnit null, DraggableActor 2, DraggableActor 1]"));
		assertTrue(shown, shown.contains("top panel: [100][10]"));
		assertFalse(shown, shown.contains("[Error]"));
		start.server.stop();
	}

	@Test
	public void networkLostShowsErrorCode4() throws Exception {
		Start start = Start.launch();
		shadowOf((ConnectivityManager) start.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		String shown = start.describe();
		assertTrue(shown, shown.contains("dialog: [Error][There is no network connection.][Close]"));
		start.server.stop();
	}
}
