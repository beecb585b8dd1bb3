/*
 * The constructor fills five collected/required lines from collection 1's progress and shows the
 * collect button only when Inventory allows collecting. It also starts an ItemImageLoader thread
 * for the reward image. A collect click collects, then either hides the shelf's special item when
 * everything is collected, or advances the reward cursor stored in Preferences. Advancing also
 * copies the next reward's itemId from the shelf list into the current reward. The dialog closes
 * after either button.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.bobots.R;

import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.game.Preferences;
import garteto.model.CollectionProgress;
import garteto.birdgame.EasterMissionReward;
import garteto.screens.GameScreen;
import garteto.util.TypefaceUtils;
import garteto.actors.BasketWidget;

/**
 * Dialog showing the special collection progress and its collect button.
 */
public class ItemStatsDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Created and started at the end of the constructor.
	 */
	private Thread loaderThread = null;
	private boolean loaded = false;
	/**
	 * Package-visible so ItemImageLoader can write it and ItemImageSetter can read it.
	 */
	Bitmap itemBitmap = null;
	/**
	 * The shelf widget whose frame is reset when the reward cursor runs past the end of the list.
	 */
	private BasketWidget item = null;
	
	public ItemStatsDialog(Context context, BasketWidget item, int whatDialog){ 
		super(context, 2131296259);
		
		setContentView(R.layout.collect_dialog);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		this.item = item;
		((TextView) findViewById(2131165401)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemName)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemTitle)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemStat1)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemStat2)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemStat3)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemStat4)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((TextView) findViewById(R.id.itemStat5)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		((Button) findViewById(2131165399)).setTypeface(TypefaceUtils.getDefaultTypeface(context));
		findViewById(R.id.dialogCancelButton).setOnClickListener(this);
		
		// The collect listener is attached only when collecting is allowed; otherwise the button
		// is invisible.
		if(Inventory.getInstance().canCollect(1)) {
			findViewById(2131165399).setOnClickListener(this);
			findViewById(2131165399).setVisibility(View.VISIBLE);
		} else {
			findViewById(2131165399).setVisibility(View.INVISIBLE);
		}
		
		// Read by position with valueAt(0) to valueAt(4), which follow ascending key order, so at
		// least five entries are needed.
		SparseArray bonusIts = Inventory.getInstance().getCollectionProgress(1);
		
		((TextView) findViewById(R.id.itemStat1)).setText(((CollectionProgress) bonusIts.valueAt(0)).collected + "/" + ((CollectionProgress) bonusIts.valueAt(0)).required);
		((TextView) findViewById(R.id.itemStat2)).setText(((CollectionProgress) bonusIts.valueAt(1)).collected + "/" + ((CollectionProgress) bonusIts.valueAt(1)).required);
		((TextView) findViewById(R.id.itemStat3)).setText(((CollectionProgress) bonusIts.valueAt(2)).collected + "/" + ((CollectionProgress) bonusIts.valueAt(2)).required);
		((TextView) findViewById(R.id.itemStat4)).setText(((CollectionProgress) bonusIts.valueAt(3)).collected + "/" + ((CollectionProgress) bonusIts.valueAt(3)).required);
		((TextView) findViewById(R.id.itemStat5)).setText(((CollectionProgress) bonusIts.valueAt(4)).collected + "/" + ((CollectionProgress) bonusIts.valueAt(4)).required);
		
		// The download runs off the UI thread so the constructor returns before the image arrives.
		loaderThread = new ItemImageLoader(ItemStatsDialog.this);
		loaderThread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialogCancelButton:
			dismiss();
			break;
			
		case 2131165399:
			// Collecting is checked again at click time; when it is not allowed, the click only
			// closes the dialog.
			if(Inventory.getInstance().canCollect(1)) {
				// The cursor is read before collect is called.
				int cursor = Preferences.getInstance().getSpecialCollectionRewardCursor();
				Inventory.getInstance().collect(1);
				
				// When everything is collected, the shelf's special item is hidden and the cursor
				// is not advanced.
				if(GameScreen.instance.isAllCollected()) {
					// hide the special item on the shelf
					GameContext.getInstance().state.shelf.specialItemShown = false;
				} else {
					// The incremented value is saved before clamping. For example, cursor 2 with 3
					// rewards saves 3, is clamped to 2 for the lookup, and resets the widget frame
					// to 0.
					cursor++;
					Preferences.getInstance().setSpecialCollectionRewardCursor(cursor);
					
					EasterMissionReward nextItem = Inventory.getInstance().getReward(1);
					
					if(cursor >= GameContext.getInstance().state.shelf.specialRewards.size()) {
						cursor = GameContext.getInstance().state.shelf.specialRewards.size()-1;
						item.setFrameIndex(0);
					}
					// Overwrites the current reward object's itemId with the id at the clamped
					// cursor position.
					nextItem.itemId = ((EasterMissionReward) GameContext.getInstance().state.shelf.specialRewards.get(cursor)).itemId;
				}
			}
			
			dismiss();
			break;
		}
	}

}
