package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnoria.bobots.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garteto.actors.BotActor;
import garteto.birdgame.ItemBundle;
import garteto.game.ItemStore;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;

/** The activity's name dialog (3) in the running game, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetNameDialogTest {

	private static boolean asking(Start start) {
		Dialog name = shadowOf(start.activity).getDialogById(3);
		return name != null && name.isShowing();
	}

	/** Types the name in the name dialog and presses its OK (which follows the field). */
	private static void name(Start start, String typed) {
		EditText field = (EditText) shadowOf(start.activity).getDialogById(3).findViewById(R.id.txt_rename);
		field.setText(typed);
		ViewGroup layout = (ViewGroup) field.getParent();
		layout.getChildAt(layout.indexOfChild(field) + 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Wins an egg (a roulette bundle's prize pet), which hatches at once: the pet won. */
	private static BotActor win(Start start) throws Exception {
		GameStage stage = GameStage.instance;
		int birds = stage.getBirds().size();
		ItemStore.getInstance().requestSale(new ItemBundle(new JSONObject("{id: 1, type: 'bird', items: []}")));
		assertTrue(start.playUntil(300, () -> stage.getBirds().size() > birds));
		return (BotActor) stage.getBirds().get(birds);
	}

	/** Two eggs won together hatch close together: each grown pet is asked its name in turn and gets the name typed. */
	@Test
	public void twoHatchedPetsAreNamedInTurn() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
		GameStage stage = GameStage.instance;
		win(start);
		win(start);
		// Both have hatched (the stand-in's own egg is left).
		assertTrue(start.playUntil(300, () -> stage.getBirds().stream().filter(bird -> ((BotActor) bird).botData.age == 1).count() == 1));
		String[] asked = new String[2];
		for (int i = 0; i < 2; i++) {
			assertTrue(start.playUntil(300, () -> asking(start)));
			String id = asked[i] = start.activity.dialogArgs.getString("user.bird.id"), typed = "Pet " + i;
			name(start, typed);
			assertTrue(start.playUntil(300, () -> typed.equals(stage.findBirdById(id).botData.name)));
		}
		assertNotEquals(asked[0], asked[1]);
		start.server.stop();
	}

	/** An egg hatched and named, a sync: the server holds the hatch, so the later start brings the pet back grown, not asking again. */
	@Test
	public void aHatchedPetStaysHatchedAtTheNextStart() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntilInCage(3000));
		String pet = win(start).botData.id;
		assertTrue(start.playUntil(300, () -> asking(start)));
		name(start, "Dee");
		GameStage.instance.getRefreshTimer().update(60);
		start.exit();

		Start again = Start.launch(start.server);
		assertTrue(again.playUntilInCage(3000));
		CageDialogsTest.play(again, 2);
		assertNotEquals(1, GameStage.instance.findBirdById(pet).botData.age);
		assertFalse(asking(again));
		again.server.stop();
	}
}
