/*
 * Adapts a list of prebuilt PetLabItem views for the left parent list; getView returns the item at
 * each position and refreshes its name and image. Clicking a row moves the highlight to it and
 * stores its bird as host.leftParent. It also shows that bird's bitmap in the left chooser image,
 * and once a right parent exists it enables breeding and makes the breed button fully opaque.
 * registerRefresh posts a refresher that notifies host.leftParentAdapter.
 */
package garteto.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.view.flingview.PetLabItem;
import com.calnoria.bobots.R;

import java.util.List;

import garteto.birdgame.Bird;
import garteto.util.TypefaceUtils;

public class PetLabLeftAdapter extends ArrayAdapter implements View.OnClickListener {

	private List items;
	public Bird selectedBird;
	private Context context;
	final PetLabDialog host;
	private Runnable refreshTask;

	public PetLabLeftAdapter(PetLabDialog host, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		selectedBird = null;
		this.host = host;
		this.context = context;
		this.items = objects;
	}
	
	public List getItems() {
		return items;
	}
	
	public void registerRefresh() {
		refreshTask = new PetLabLeftRefresher(this);
				
		// post the runnable to the UI thread
		BirdGame.getInstance().runOnUiThread(refreshTask);
	}
	
	/**
	 * convertView is ignored, because each position already owns its PetLabItem view.
	 */
	public View getView(int position, View v, ViewGroup parent) {
		PetLabItem row;

		row = (PetLabItem) this.getItem(position);
		row.setOnClickListener(this);
		
		TextView nameTextView = (TextView) row.findViewById(R.id.petBoxName);
		nameTextView.setTypeface(TypefaceUtils.getDefaultTypeface(host.context));
		
		// After a redraw this holds the bird of the last row rendered, not the clicked one.
		selectedBird = ((PetLabItem) items.get(position)).getBirdData();
		row.setBirdData(selectedBird);
		nameTextView.setText(row.getBirdData().name);
		row.loadImage();
		return row;
	}

	@Override
	public void onClick(View v) {
		if(v instanceof PetLabItem){
			PetLabItem clickedView = (PetLabItem) v;
			if(host.selectedLeftItem != null){
				host.selectedLeftItem.setBackgroundResource(R.drawable.freeegglist_normal);
				// Padding is zeroed after each background change because setting a background
				// applies the drawable's padding to the view.
				host.selectedLeftItem.setPadding(0, 0, 0, 0);
			}
			host.selectedLeftItem = clickedView;
			host.selectedLeftItem.setBackgroundResource(R.drawable.freeegglist_selected);
			host.selectedLeftItem.setPadding(0, 0, 0, 0);
			
			host.leftParent = ((PetLabItem) v).getBirdData();
			
			// canBreed is only ever set to true here, and only once both parents are chosen.
			if(host.rightParent != null) {
				host.canBreed = true;
				host.breedButton.getBackground().setAlpha(255);
			}
			
			// Shows the bitmap the clicked row already holds, so no new load happens.
			ImageView imgView = (ImageView) host.findViewById(R.id.petLabChooseLeftParentBirdImageView);
			imgView.setImageBitmap(clickedView.getImgBmp());
		}
	}
}
