/*
 * Sets up the lab window and its three lists, then reacts to clicks. The constructor feeds the
 * left adapter gender 1 birds and the right adapter gender 0 birds, both taken from the player's
 * birds, and feeds the log adapter the player's breeds. Each adapter is given this dialog. onClick
 * relies on leftParent, rightParent and canBreed being set before the breed button is pressed. It
 * then dismisses the dialog and queues startBreeding on the game thread.
 */
package garteto.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.view.flingview.PetLabItem;
import com.calnoria.bobots.R;

import java.util.ArrayList;

import garteto.actors.SpeechActor;
import garteto.birdgame.Bird;
import garteto.game.GameContext;
import garteto.game2.GameStage;

/**
 * The breeding lab: the player's grown boys on the left, grown girls on the right, and the breed
 * log. The breed button stays dim until a parent is chosen on each side; then it starts breeding
 * the two.
 */
public class PetLabDialog extends BaseDialog implements View.OnClickListener {
	Context context;
	PetLabItem selectedLeftItem;
	PetLabItem selectedRightItem;
	Bird leftParent;
	Bird rightParent;
	/**
	 * Starts false, so a press on the breed button does nothing until both parents are set.
	 */
	boolean canBreed = false;
	View breedButton;
	PetLabLeftAdapter leftParentAdapter;
	PetLabRightAdapter rightParentAdapter;
	BreedLogAdapter breedLogAdapter;

	public PetLabDialog(Activity activity) {
		super(activity, R.style.Theme_Dialog);
		this.context = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		setContentView(R.layout.pet_lab_dialog);

		leftParentAdapter = new PetLabLeftAdapter(this, activity, R.layout.pet_lab_item, birdRows(activity, 1));
		rightParentAdapter = new PetLabRightAdapter(this, activity, R.layout.pet_lab_item, birdRows(activity, 0));
		breedLogAdapter = new BreedLogAdapter(this, activity, R.layout.breed_row, GameContext.getInstance().getPlayer().breeds);
		((ListView) findViewById(R.id.petLabLeftList)).setAdapter(leftParentAdapter);
		((ListView) findViewById(R.id.petLabRightList)).setAdapter(rightParentAdapter);
		((ListView) findViewById(R.id.petLabLogList)).setAdapter(breedLogAdapter);

		breedButton = findViewById(R.id.petLabBreedButton);
		// An alpha of 100 out of 255 draws the button dimmed when the lab opens.
		breedButton.getBackground().setAlpha(100);
		breedButton.setOnClickListener(this);
		findViewById(R.id.closeButton).setOnClickListener(this);
	}

	/**
	 * A row for each of the player's grown ordinary birds (those that breed) of the given gender.
	 */
	private ArrayList birdRows(Activity activity, int gender) {
		ArrayList rows = new ArrayList();
		ArrayList birds = GameContext.getInstance().getPlayer().birds;
		for (int i = 0; i < birds.size(); i++) {
			Bird bird = (Bird) birds.get(i);
			// A row is made only for birds with age 3, the given gender and type "ordinary". Each
			// row is inflated fresh, and a player with no match gets an empty list.
			if (bird.age == 3 && bird.gender == gender && bird.type.equals("ordinary")) {
				PetLabItem row = (PetLabItem) activity.getLayoutInflater().inflate(R.layout.pet_lab_item, null);
				row.setBirdData(bird);
				rows.add(row);
			}
		}
		return rows;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.closeButton) {
			dismiss();
		} else if (canBreed) {
			dismiss();
			// The actors are looked up by the chosen birds' ids in this click handler and cast to
			// SpeechActor. The final copies are what the queued runnable captures.
			final SpeechActor father = (SpeechActor) GameStage.instance.findBirdById(leftParent.id);
			final SpeechActor mother = (SpeechActor) GameStage.instance.findBirdById(rightParent.id);
			// startBreeding is queued to run on the game thread instead of being called from this
			// Android click handler.
			BirdGame.getInstance().queueRunnable(new Runnable() {
				@Override
				public void run() {
					GameStage.instance.startBreeding(father, mother);
				}
			});
		}
	}
}
