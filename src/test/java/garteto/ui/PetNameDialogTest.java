package garteto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnoria.bobots.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garteto.actors.BotActor;
import garteto.birdgame.BirdSlot;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.start.Start;

/** The activity's name dialog (3) in the running game, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PetNameDialogTest {

	/** Each egg bought hatches and asks for its name; the name typed goes to that pet. */
	@Test
	public void twoHatchedPetsAreNamedInTurn() throws Exception {
		Start start = Start.launch();
		assertTrue(start.playUntil(300, () -> GameScreen.instance != null && !GameScreen.instance.loading));
		GameStage stage = GameStage.instance;
		String[] names = { "Ann", "Bea" };
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++) {
			BackgroundDialog shop = new BackgroundDialog(start.activity, new ArrayList());
			shop.show();
			shop.showDialog(new BirdSlot(1, "bird"), null, 2);
			int birds = stage.getBirds().size();
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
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
