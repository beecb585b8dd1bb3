package garteto.ui;

import static org.junit.Assert.assertEquals;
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

	/** Each egg won (a roulette bundle's prize pet) hatches and asks for its name; the name typed goes to that pet. */
	@Test
	public void twoHatchedPetsAreNamedInTurn() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
		GameStage stage = GameStage.instance;
		String[] names = { "Ann", "Bea" };
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++) {
			int birds = stage.getBirds().size();
			ItemStore.getInstance().requestSale(new ItemBundle(new JSONObject("{id: 1, type: 'bird', items: []}")));
			assertTrue(start.playUntil(300, () -> stage.getBirds().size() > birds));
			ids[i] = ((BotActor) stage.getBirds().get(birds)).botData.id;
			assertTrue(start.playUntil(300, () -> shadowOf(start.activity).getDialogById(3) != null && shadowOf(start.activity).getDialogById(3).isShowing()));
			Dialog name = shadowOf(start.activity).getDialogById(3);
			EditText field = (EditText) name.findViewById(R.id.txt_rename);
			field.setText(names[i]);
			// OK follows the field.
			ViewGroup layout = (ViewGroup) field.getParent();
			layout.getChildAt(layout.indexOfChild(field) + 1).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			String id = ids[i], typed = names[i];
			assertTrue(start.playUntil(300, () -> typed.equals(stage.findBirdById(id).botData.name)));
		}
		assertEquals(names[0], stage.findBirdById(ids[0]).botData.name);
		start.server.stop();
	}
}
