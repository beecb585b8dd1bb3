package garteto.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.view.flingview.BreedLogItem;
import com.calnoria.bobots.R;

import java.util.ArrayList;
import java.util.List;

import garteto.game.GameContext;
import garteto.birdgame.Bird;
import garteto.model.BreedLogEntry;
import garteto.util.GameMode;
import garteto.util.TypefaceUtils;

/**
 * Adapter for the breed log list. Each item is a BreedLogEntry drawn into a BreedLogItem row.
 */
public class BreedLogAdapter extends ArrayAdapter implements View.OnClickListener {
	
	private List items;
	public Bird selectedBird;
	private Context context;
	final PetLabDialog host;
	private Runnable refreshTask;

	public BreedLogAdapter(PetLabDialog host, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		selectedBird = null;
		this.host = host;
		this.context = context;
		this.items = objects;
	}
	
	/**
	 * notifyDataSetChanged must run on the UI thread, so the refresh is posted there. This lets
	 * callers on other threads use it.
	 */
	public void registerRefresh() {
		refreshTask = new BreedLogRefresher(this);
		
		// post the runnable to the UI thread
		BirdGame.getInstance().runOnUiThread(refreshTask);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		BreedLogEntry data = (BreedLogEntry) this.getItem(position);
		BreedLogItem row;
		
        // A row is inflated only when convertView is null. Otherwise the recycled row is reused,
        // so every field below must be set on every call, not just for new rows.
        if (convertView == null) {
            // inflate a new row
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = (BreedLogItem) inflater.inflate(R.layout.breed_row, null);
        }
        else {
            // reuse the recycled row
            row = (BreedLogItem)convertView;
        }
		
		TextView timeUntilDoneTextView = (TextView) row.findViewById(R.id.breedLogCreationTime);
		timeUntilDoneTextView.setTypeface(TypefaceUtils.getSecondaryTypeface(host.context));
		row.setBreedLogData(data);
		row.loadImage(String.valueOf(data.fatherId), R.id.breedLogFather, GameMode.serverUrl + "robogame/birds/");
		row.loadImage(String.valueOf(data.motherId), R.id.breedLogMother, GameMode.serverUrl + "robogame/birds/");
		
		// An elixirId of 0 means no elixir and hides the price image. Both branches set visibility
		// because a recycled row may still hold the other state.
		if (data.elixirId == 0) {
			row.findViewById(R.id.breedLogPrice).setVisibility(View.GONE);
		} else {
			row.findViewById(R.id.breedLogPrice).setVisibility(View.VISIBLE);
			row.loadImage(String.valueOf(data.elixirId), R.id.breedLogPrice, GameMode.serverUrl + "robogame/resources/elixir/");
		}
		
		// Linear search of the user's birds for the child. Integer.valueOf throws
		// NumberFormatException on a non-numeric id.
		ArrayList allBirds = GameContext.getInstance().getUser().birds;
		Bird foundBird = null;
		for (int i = 0; i < allBirds.size(); i++) {
			if(Integer.valueOf(((Bird) allBirds.get(i)).id).intValue() == data.childId) {
				foundBird = (Bird) allBirds.get(i);
				break;
			}
		}
		// A child that is not owned, or is past growth stage 1, shows the bird image. Only an
		// owned child at stage 1 shows the egg image.
		if(foundBird == null) {
			row.loadImage(String.valueOf(data.childImageId), R.id.breedLogResult, GameMode.serverUrl + "robogame/birds/");
		} else {
			if(foundBird.growthStage == 1) {
				row.loadImage(String.valueOf(data.childImageId), R.id.breedLogResult, GameMode.serverUrl + "robogame/eggs/");
			} else {
				row.loadImage(String.valueOf(data.childImageId), R.id.breedLogResult, GameMode.serverUrl + "robogame/birds/");
			}
		}
		return row;
	}

	@Override
	public void onClick(View v) {
	}
	
}
