package garteto.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.calnoria.android.TaldetorApplication;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import com.taldetor.android.ads.AdProvider;

import garteto.game.GameContext;
import garteto.screens.GameScreen;
import garteto.server.GameServer;

/** The start from MainActivity, through the loading screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartDeclinesRestoreAndEntersCage() throws Exception {
		Start start = Start.launch();
		// A player played on this device before, so the status login (naming this device) offers to restore it.
		String knownPlayer = login(start.server, "{\"new_game\": true, \"device_id\": \"" + deviceId(start) + "\"}");

		assertTrue(start.playUntil(300, () -> start.describe().contains("[Restore Game]")));
		assertTrue(start.click("New Game"));
		assertTrue(start.playUntil(300, StartTest::inCage));

		assertNotEquals(knownPlayer, GameContext.getInstance().userInfo.uid);
		assertTrue(BirdGame.getInstance().itemsData.animations.containsKey("234"));
		String shown = start.describe();
		assertTrue(shown, shown.startsWith("screen: GameScreen"));
		assertTrue(shown, shown.contains("cage: [bird \"Bot\" (1, age 3), bird \"Bella\" (1, age 3), bird \"Feeder\" (1, age 3), bird \"Music\" (1, age 3), bird \"Kid\" (1, age 2), bird \"Egg\" (1, age 1), PlayerUnit null, DraggableActor 2, DraggableActor 1, SparkleActor 3, ProductionActor 4, BasketButton 5, BasketWidget 234]"));
		assertTrue(shown, shown.contains("top panel: [100][10]"));
		assertFalse(shown, shown.contains("[Error]"));
		start.server.stop();
	}

	/** The restore offer's third button, "New game", declines it as "New Game" does. */
	@Test
	public void newGameButtonOfTheRestoreOfferStartsAfresh() throws Exception {
		Start start = Start.launch();
		String knownPlayer = login(start.server, "{\"new_game\": true, \"device_id\": \"" + deviceId(start) + "\"}");
		assertTrue(start.playUntil(300, () -> start.describe().contains("[Restore Game]")));
		assertTrue(start.click("New game"));
		assertTrue(start.playUntil(300, StartTest::inCage));
		assertNotEquals(knownPlayer, GameContext.getInstance().userInfo.uid);
		start.server.stop();
	}

	/** A start, Exit, a second start: the same player's cage comes back; the cage file holds the pets. */
	@Test
	public void exitAndStartAgainBringsTheSamePlayerBack() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(300, StartTest::inCage));
		String player = GameContext.getInstance().userInfo.uid;
		// The network state registering hands over is no change.
		assertFalse(start.describe().contains(start.activity.getString(R.string.spin_title)));
		start.exit();
		File cageFile = new File(Environment.getExternalStorageDirectory(), "Android/data/com.calnoria.bobots/.cache/cage_data.xml");
		String saved = new String(Files.readAllBytes(cageFile.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.contains("<bird color=\"1\""));

		Start again = Start.launch(start.server);
		assertTrue(again.playUntil(300, StartTest::inCage));
		assertEquals(player, GameContext.getInstance().userInfo.uid);
		start.server.stop();
	}

	/**
	 * The login's settings: a new player is welcomed, a required version above the app's asks for
	 * an update, the cage's first showing refreshes the banner; at the fifth visit a player not
	 * signed in is offered Google+.
	 */
	@Test
	public void startUpDialogsFollowTheLoginsSettings() throws Exception {
		GameServer server = new GameServer(0);
		server.requiredVersion = TaldetorApplication.VERSION + 1;
		Start start = Start.launch(server);
		assertTrue(start.playUntil(300, () -> inCage() && start.describe().contains("[" + start.activity.getString(R.string.update_required) + "]")));
		assertTrue(start.describe().contains("[" + start.activity.getString(R.string.welcome) + "]"));
		assertEquals(AdProvider.TALDETOR, start.activity.adView.provider);
		start.exit();
		for (int visit = 2; visit <= 4; visit++)
			login(server, "{\"user_id\": \"" + GameContext.getInstance().userInfo.uid + "\"}");

		Start fifth = Start.launch(server, null);
		assertTrue(fifth.playUntil(300, () -> inCage() && fifth.describe().contains("[" + fifth.activity.getString(R.string.gplus_connect) + "]")));
		assertFalse(fifth.describe().contains("[" + fifth.activity.getString(R.string.welcome) + "]"));
		server.stop();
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

	/** A start without network says so at once; when the network comes the game goes on into the cage. */
	@Test
	public void anOfflineStartSaysSoAndGoesOnWhenTheNetworkComes() throws Exception {
		ConnectivityManager device = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = device.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(device);
		network.setActiveNetworkInfo(null);
		Start start = Start.launch();
		assertTrue(start.playUntil(100, () -> start.describe().contains("dialog: [Error][There is no network connection.][Close]")));
		assertFalse(inCage());
		network.setActiveNetworkInfo(connected);
		start.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(start.playUntil(300, StartTest::inCage));
		assertFalse(start.describe().contains("[Error]"));
		start.server.stop();
	}

	static boolean inCage() {
		return BirdGame.getInstance().getScreen() instanceof GameScreen && !GameScreen.instance.loading;
	}

	/** This device's id, as the system gives it. */
	static String deviceId(Start start) {
		return Settings.Secure.getString(start.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** A game login made outside the app (another device, an earlier visit): the player's id. */
	static String login(GameServer server, String body) throws Exception {
		return post(server, "login", body).getJSONObject("user").getString("user_id");
	}

	/** A request to the server made outside the app: its answer. */
	public static JSONObject post(GameServer server, String path, String body) throws Exception {
		HttpURLConnection request = (HttpURLConnection) new URL(server.url() + path).openConnection();
		request.setDoOutput(true);
		request.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		try (InputStream answer = request.getInputStream()) {
			return new JSONObject(new String(answer.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
