/*
 * Builds a full-screen breeding dialog over a dimmed background, with a gender radio group that
 * drives a random name, an egg counter, title and message text, and a pair of parent images.
 * Callers fill it through the setters after construction. showParents finds the recipe for the
 * chosen mate and shows the father and mother images, either from a downloaded cache file or from
 * the plain button bitmap. Gender lives in both the radio group and the static selectedGender
 * field. setGender writes the field and checks a button, and each change of the checked button
 * refills the name field through the listener.
 */
package garteto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.bobots.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import garteto.cache.FileCache;
import garteto.model.BreedRecipe;
import garteto.birdgame.ItemData;
import garteto.util.GameMode;
import garteto.util.Toaster;
import garteto.util.TypefaceUtils;

public class BreedDialog extends BaseDialog {

	private Typeface typeface;
	private Context context;
	private LinearLayout parentsLayout;
	private String fatherUrl;
	private String motherUrl;
	/**
	 * Static, so every BreedDialog instance shares it: 1 means male and 0 means female.
	 */
	private static int selectedGender;
	/**
	 * The recipe last matched in showParents, which supplies the parent ids.
	 */
	private BreedRecipe selectedParent;
	private ImageView leftFrame;
	private ImageView rightFrame;
	private TextView titleView;

	/**
	 * Creates the breeding dialog. The int argument is not used.
	 */
	public BreedDialog(Context context, int theme){ 
		super(context, 2131296259);
		
		// The title feature must be requested before setContentView further down, because Android
		// rejects window feature requests once content has been set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Fills the window with semi-transparent black so the screen behind shows through dimmed.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		// Keeps the soft keyboard closed when the dialog opens, even though it contains a name
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		this.context = context;
		
		setContentView(R.layout.breed_dialog);
		// Cached once and reused by setCounter, setTitleText and setMessage.
		this.typeface = TypefaceUtils.getDefaultTypeface(this.context);
		titleView = (TextView) findViewById(2131165190);
		titleView.setTypeface(TypefaceUtils.getDefaultTypeface(this.context));
		
		findViewById(2131165208).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BreedDialog.this.dismiss();
			}
		});
		((RadioGroup) findViewById(R.id.genderRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radioMale counts as 0. The name is then regenerated,
				// so each gender switch produces a fresh random name.
				if(checkedId == R.id.radioMale){
					selectedGender = 1;
				} else {
					selectedGender = 0;
				}
				fillNameField();
			}
		});
		// Cleared at the start of every showParents call.
		parentsLayout = (LinearLayout) findViewById(R.id.breedDialogParents);
	}
	
	public void setBackgroundImage(Drawable bg) {
		ImageView iv = (ImageView) findViewById(R.id.breedDialogBackground);
		iv.setBackgroundDrawable(bg);
	}

	/**
	 * Overwrites whatever the user typed with a new random name for the checked gender. With no
	 * button checked, getSelectedName returns null and that null is passed to setText.
	 */
	public void fillNameField() {
		String chosenName = getSelectedName();
		EditText nameEditText = ((EditText) findViewById(R.id.breedingDialog_name_field));
		
		nameEditText.setText(chosenName);
	}
	
	/**
	 * Only value decides the background: 1 picks the superegg graphic and any other value picks
	 * the normal one. The shown text is max, so setCounter(1, 3) shows the superegg background
	 * with "3".
	 */
	public void setCounter(int value, int max) {
		if(value == 1){
			findViewById(R.id.breedDialogEggNumber).setBackgroundResource(R.drawable.creation_number_superegg);
		} else {
			findViewById(R.id.breedDialogEggNumber).setBackgroundResource(R.drawable.creation_number);
		}
		
		TextView textView = ((TextView) findViewById(R.id.breedDialogEggNumberText));
		textView.setText(max + "");
		textView.setTypeface(typeface);
	}
	
	public void setTitleText(String title) {
		TextView textView = ((TextView) findViewById(R.id.breedDialogTitle));
		textView.setText(title);
		textView.setTypeface(typeface);
	}

	/**
	 * Scans parents for the recipe whose itemId equals the mate's id as an Integer. If nothing
	 * matches, the two-birds panel stays hidden. If several entries match, each one redoes the
	 * work, so the last match decides selectedParent and the images.
	 */
	public void showParents(ArrayList parents, ItemData selectedMate) {
		parentsLayout.removeAllViewsInLayout();
		leftFrame = new ImageView(context);
		rightFrame = new ImageView(context);
		leftFrame.setBackgroundResource(R.drawable.bigbutton_normal);
		rightFrame.setBackgroundResource(R.drawable.bigbutton_selected);
		
		// Decoded once and used as the image for a locked parent and for any failed download.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bigbutton_normal);
		
		ImageView nullBirdLeft = (ImageView) findViewById(R.id.nullBirdLeft);
		ImageView nullBirdRight = (ImageView) findViewById(R.id.nullBirdRight);
		
		// Hidden before the scan so it becomes visible only when a matching recipe exists.
		findViewById(R.id.breedDialogTwoBirds).setVisibility(View.GONE);
		
		for(int i = 0; i < parents.size(); i++){
			if(((BreedRecipe) parents.get(i)).itemId == Integer.valueOf(selectedMate.getId())) {
				findViewById(R.id.breedDialogTwoBirds).setVisibility(View.VISIBLE);
				selectedParent = (BreedRecipe) parents.get(i);
				
				Log.d("asata", "father id " + ((BreedRecipe) parents.get(i)).fatherId);
				Log.d("asata", "mother id " + ((BreedRecipe) parents.get(i)).motherId);
	
				// For example, fatherId 12 gives serverUrl + "robogame/birds/12.png".
				fatherUrl = GameMode.serverUrl + "robogame/birds/" + selectedParent.fatherId + ".png";
				motherUrl = GameMode.serverUrl + "robogame/birds/" + selectedParent.motherId + ".png";
				
				RelativeLayout leftParentLayout = (RelativeLayout) findViewById(R.id.breedDialogParentLeft);
				RelativeLayout rightParentLayout = (RelativeLayout) findViewById(R.id.breedDialogParentRight);
				
				// Clears both containers before the image views are added back at the end of this
				// match.
				leftParentLayout.removeAllViews();
				rightParentLayout.removeAllViews();
			
				// A locked value of 0 means the real image is fetched; any other value shows the
				// fallback bitmap.
				if (selectedParent.fatherLocked == 0) {
					// The file name comes from Toaster.getCacheFileName of the URL, so a given URL
					// always maps to the same cache path.
					String targetFileFatherPath = "/Android/data/com.calnoria.bobots/.cache/.shopcache/"
							+ Toaster.getCacheFileName(fatherUrl);
					File tmpFile;
					// On any failure the view gets the plain button bitmap and the stack trace is
					// printed.
					try {
						tmpFile = FileCache.download(fatherUrl,
								targetFileFatherPath, null);
						FileInputStream in = new FileInputStream(tmpFile);
						nullBirdLeft.setImageBitmap(BitmapFactory
								.decodeStream(in));
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
						nullBirdLeft.setImageBitmap(bitmap);
					}
				} else {
					nullBirdLeft.setImageBitmap(bitmap);
				}
	
				// Same steps as for the father, with the result going into the right-hand view.
				if (selectedParent.motherLocked == 0) {
					String targetFileMotherPath = "/Android/data/com.calnoria.bobots/.cache/.shopcache/"
							+ Toaster.getCacheFileName(motherUrl);
					File tmpFile;
					try {
						tmpFile = FileCache.download(motherUrl,
								targetFileMotherPath, null);
						FileInputStream in = new FileInputStream(tmpFile);
						nullBirdRight.setImageBitmap(BitmapFactory
								.decodeStream(in));
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
						nullBirdRight.setImageBitmap(bitmap);
					}
				} else {
					nullBirdRight.setImageBitmap(bitmap);
				}
				
				// Places the filled image views into the left and right parent containers.
				leftParentLayout.addView(nullBirdLeft);
				rightParentLayout.addView(nullBirdRight);
				
			}
		}
	}
	
	public void setMessage(String message) {
		TextView textView = ((TextView) findViewById(R.id.breedDialogMessage));
		textView.setText(message);
		textView.setTypeface(typeface);
		// Lets a message longer than the view be scrolled inside the TextView.
		textView.setMovementMethod(new ScrollingMovementMethod());
	}
	
	
	/**
	 * Returns a newly drawn random name on every call, or null when neither gender button is
	 * checked.
	 */
	public String getSelectedName(){
		String chosenName = null;
		int selectedId = ((RadioGroup) findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId();
		if(selectedId == R.id.radioMale){
			chosenName = Toaster.getRandomMaleName();
		} else if(selectedId == R.id.radioFemale){
			chosenName = Toaster.getRandomFemaleName();
		}
		return chosenName;
	}
	
	/**
	 * Reads the radio group rather than selectedGender, and returns 1 (male) when nothing is
	 * checked.
	 */
	public int getSelectedGender(){
		int selectedId = ((RadioGroup) findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId();
		if(selectedId == R.id.radioMale){
			return 1;
		} else if(selectedId == R.id.radioFemale){
			return 0;
		} else {
			return 1;
		}
	}
	
	/**
	 * 1 checks male, 0 checks female and -1 picks one at random. Any other value is stored but
	 * leaves the radio group unchanged.
	 */
	public void setGender(int gender) {
		selectedGender = gender;
		
		if (selectedGender == 1) {
			((RadioGroup) findViewById(R.id.genderRadioGroup)).check(R.id.radioMale);
		}
		if (selectedGender == 0) {
			((RadioGroup) findViewById(R.id.genderRadioGroup)).check(R.id.radioFemale);
		}
		if (selectedGender == -1) {
			randomizeGender();
		}
	}
	
	public void randomizeGender(){
		// The libGDX random(start, end) includes both ends, so r is 0 or 1 with equal chance, and
		// 0 selects male.
		int r = MathUtils.random(0, 1);
		if(r == 0){
			((RadioGroup) findViewById(R.id.genderRadioGroup)).check(R.id.radioMale);
		} else {
			((RadioGroup) findViewById(R.id.genderRadioGroup)).check(R.id.radioFemale);
		}
	}
	
}
