package garteto.start;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.game.robogame.activity.MainActivity;
import com.calnoria.bobots.R;

import garteto.actors.BotActor;
import garteto.actors.DraggableActor;
import garteto.game.AdManager;
import garteto.game.GameContext;
import garteto.game.SoundPlayer;
import garteto.game2.GameStage;
import garteto.gdx.GlThreadDriver;
import garteto.screens.GameScreen;
import garteto.server.GameServer;
import garteto.session.SessionHolder;
import garteto.util.GameMode;

/**
 * The start on this host: runs the game-server stand-in on 127.0.0.1, points the game's server
 * setting at it, launches MainActivity under Robolectric and plays frames through the GL thread
 * stand-in, printing what the game shows as it changes (screen, stage actors, dialogs, toasts, top
 * panel). Run: mvn test -Dtest=Start [-Dframes=600]. Not a test of its own: surefire's default
 * includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Starts the server stand-in and MainActivity; the caller plays frames. */
	public static Start launch() throws Exception {
		return launch(new GameServer(0));
	}

	/** Starts MainActivity against a running server stand-in (a new start on the same device). */
	public static Start launch(GameServer server) throws Exception {
		return launch(server, "player@example.com");
	}

	/** A start on this device (its preferences kept), signed in to this Google+ account (null: none). */
	public static Start launch(GameServer server, String account) throws Exception {
		Start start = new Start();
		// As in a new process, nobody is signed in, no cage is up and no music loaded (an earlier
		// launch in this JVM left its player, session, screens and the music it disposed); the first
		// cage fill is to come.
		reset(GameContext.class, "instance", null);
		reset(SessionHolder.class, "instance", null);
		reset(SoundPlayer.class, "instance", null);
		reset(AdManager.class, "instance", null);
		reset(GameScreen.class, "firstTime", true);
		GameScreen.instance = null;
		GameStage.instance = null;
		start.server = server;
		GameMode.serverUrl = start.server.url();
		GameMode.updatesPath = GameMode.serverUrl + "updates/";
		if (account == null)
			System.clearProperty("gplus.account");
		else
			System.setProperty("gplus.account", account);
		// The device has an id, and keeps the network state as a sticky broadcast (sent once), handed
		// to each receiver as it registers.
		Application device = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(device.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0dd5eed5");
		if (device.registerReceiver(null, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) == null)
			device.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		start.controller = Robolectric.buildActivity(MainActivity.class).setup();
		start.activity = start.controller.get();
		start.driver = new GlThreadDriver(start.activity);
		return start;
	}

	private static void reset(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	public GameServer server;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public GlThreadDriver driver;
	private String shown = "";

	/** One frame: the GL thread's part, then the UI thread's, with a pause for the network. */
	public void frame() throws InterruptedException {
		driver.frame();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(5);
	}

	/** Plays frames until the condition holds or the frames run out; true if it held. */
	public boolean playUntil(int frames, java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < frames; i++) {
			if (condition.getAsBoolean())
				return true;
			frame();
			print(i, false);
		}
		return condition.getAsBoolean();
	}

	/**
	 * Plays until the cage is up and a new player's intro is over (its fade covers the stage for
	 * 7 s and takes the taps); true if it came to that.
	 */
	public boolean playUntilInCage(int frames) throws InterruptedException {
		return playUntil(frames, () -> GameScreen.instance != null && !GameScreen.instance.loading && GameStage.instance.currentCage != null
				&& field(GameStage.instance, "blackFade") == null);
	}

	/** Prints what the game shows when it changed since the last print. */
	public void print(int frame, boolean always) {
		String now = describe();
		if (always || !now.equals(shown))
			System.out.println("--- frame " + frame + "\n" + now);
		shown = now;
	}

	public String describe() {
		StringBuilder out = new StringBuilder();
		BirdGame game = BirdGame.getInstance();
		Screen screen = game.getScreen();
		out.append("screen: ").append(screen == null ? "none" : screen.getClass().getSimpleName()).append('\n');
		Stage stage = screen == null ? null : (Stage) field(screen, "stage");
		if (stage != null) {
			List<String> actors = new ArrayList<String>();
			for (Actor actor : stage.getActors())
				actors.add(name(actor));
			out.append("stage actors: ").append(actors).append('\n');
		}
		if (screen instanceof GameScreen && GameStage.instance != null) {
			List<String> cage = new ArrayList<String>();
			for (Object bird : GameStage.instance.getBirds())
				cage.add("bird \"" + ((BotActor) bird).botData.name + "\" (" + ((BotActor) bird).botData.colors + ", age " + ((BotActor) bird).botData.age + ")");
			for (Object item : GameStage.instance.getCritters())
				cage.add(item.getClass().getSimpleName() + " " + ((DraggableActor) item).data.itemId);
			out.append("cage").append(((GameScreen) screen).loading ? " (loading)" : "").append(": ").append(cage).append('\n');
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				out.append("dialog: ").append(texts(dialog.getWindow().getDecorView())).append('\n');
		if (ShadowToast.getLatestToast() != null)
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		if (game.topPanel != null)
			out.append("top panel: ").append(texts(game.topPanel.getView())).append('\n');
		return out.toString();
	}

	/**
	 * The player leaves by the back key's Exit; the activity ends while frames go on, and its
	 * windows (dialogs) go with it.
	 */
	public void exit() throws Exception {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		if (!click(activity.getString(R.string.quit_exit)))
			throw new IllegalStateException("no Exit to press");
		driver.whileDrawing(() -> controller.pause().stop().destroy());
		ShadowDialog.reset();
	}

	/** Clicks the button with this text in the dialogs shown; false if there is none. */
	public boolean click(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && click(dialog.getWindow().getDecorView(), text)) {
				shadowOf(Looper.getMainLooper()).idle();
				return true;
			}
		return false;
	}

	private static boolean click(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view.performClick();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (click(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	private static String name(Actor actor) {
		String name = actor.getClass().getSimpleName() + (actor.getName() == null ? "" : "\"" + actor.getName() + "\"");
		if (actor instanceof Label)
			name += "[" + ((Label) actor).getText() + "]";
		if (actor instanceof Group && ((Group) actor).getChildren().size > 0)
			name += "(" + ((Group) actor).getChildren().size + ")";
		return name;
	}

	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().isEmpty() ? "" : "[" + ((TextView) view).getText() + "]";
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	private static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		return null;
	}

	@Test
	public void play() throws Exception {
		Start start = launch();
		int frames = Integer.getInteger("frames", 600);
		start.playUntil(frames, () -> false);
		start.print(frames, true);
		start.driver.whileDrawing(() -> start.controller.pause().stop().destroy());
		start.server.stop();
	}
}
