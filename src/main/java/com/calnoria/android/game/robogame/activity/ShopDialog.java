/*
 * Full-screen shop window that pages through the themes and items of one category at a time in a
 * FlingerController, with radio buttons to switch categories. The constructor and onCreate pick
 * the starting category. onCreate also fills categoryPositions with page 0 for every category
 * before the pager reads it. initFlingView builds the pager, wires the buttons and registers the
 * dialog as a GameContext listener, and onDismiss removes that listener. Sub-dialogs are kept by
 * id in dialogCache: createDialog builds each one the first time, and prepareDialog refreshes it
 * from the selected card on every showDialog. refreshShop posts a RefreshShopRunnable to the
 * game's UI thread.
 */
package com.calnoria.android.game.robogame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.view.flingview.FlingerController;
import com.calnoria.android.view.flingview.FlingerData;
import com.calnoria.android.view.flingview.FlingerView;
import com.calnoria.bobots.R;
import com.taldetor.android.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.actors.SpeechActor;
import garteto.api.Analytics;
import garteto.ui.BreedDialog;
import garteto.dialog.BuyCoinsDialog;
import garteto.dialog.BuyGemsDialog;
import garteto.ui.MessageDialogBuilder;
import garteto.dialog.ProgressSpinnerDialog;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.game.ShopRefreshListener;
import garteto.game.SoundPlayer;
import garteto.birdgame.Bird;
import garteto.birdgame.ItemData;
import garteto.birdgame.ThemeData;
import garteto.birdgame.UserInfo;
import garteto.game2.GameStage;
import garteto.screens.GameScreen;
import garteto.storage.ItemStorage;
import garteto.util.Toaster;
import garteto.util.TypefaceUtils;

@SuppressWarnings("unchecked")
public class ShopDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, ShopRefreshListener{
	/**
	 * Page the pager opens on when onCreate rebuilds it for a pending reload.
	 */
	static int defaultPosition = 1;
	/**
	 * Stays -1 until updateColumnCount runs.
	 */
	static int columnCount = -1;

	/**
	 * Set true at the start of onCreate and false at its end. onCreate's reload branch therefore
	 * always sees true, and onResumed sees false outside onCreate.
	 */
	boolean attached;
	FlingerController flingAdapter;
	private final int firstTab = 1;
	private final int secondTab = 2;
	UserInfo profile = null;
	private boolean reloadNeeded = false;
	/**
	 * Players above this level start on the new tab when themes exist; level 6 does, level 5 stays
	 * on the cat tab.
	 */
	private int minLevel = 5;
	Dialog loadingDialog;	
	ProgressSpinnerDialog progressDialog;


	/**
	 * Guards the one-time setup in onCreate; it becomes true after the first onCreate.
	 */
	boolean loaded;
	/**
	 * Read by onCreate and onResumed to decide whether to rebuild or refresh the pager.
	 */
	boolean reloadPending;
	Activity activity;
	private Typeface typeface;

	public Activity getActivity() {
		return activity;
	}

	public ShopDialog(Activity activity) {
		super(activity, R.style.Theme_NoFrameDialog);
		loaded = false;
		reloadPending = false;
		loadingDialog = null;
		progressDialog = null;
		attached = false;
		
		// Window features must be requested before setContentView below, because Android rejects
		// them once content has been added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		// An alpha of 0x77 out of 0xFF, about 47 percent, lays semi-transparent black over the
		// game behind the shop.
		getWindow().setBackgroundDrawable( new ColorDrawable(Color.argb(0x77, 0, 0, 0)));
		
		this.activity = activity;

		// Kept for the breed dialog's name field; other text fetches the typeface again from
		// TypefaceUtils.
		typeface = TypefaceUtils.getTypeface(activity);

		this.setContentView(R.layout.shop_main);
		this.setOnDismissListener(this);
		// The if/else that follows always assigns currentCategory again, so its choice decides the
		// starting tab.
		if(GameContext.newCategoryFirst) {
			RadioButton newButton = (RadioButton)findViewById(R.id.btn_new);
			newButton.setChecked(true);
			currentCategory = CategoryType.NEW_CATEGORY;
		}
		// With no purchases and no themes, the shop opens on the new tab and the cat button is
		// hidden; otherwise it opens on the cat tab.
		if (!GameContext.getInstance().userInfo.progress.hasPurchases && GameSettings.getInstance().themes.size() <= 0) {
			((RadioButton)findViewById(R.id.btn_new)).setChecked(true);
			currentCategory = CategoryType.NEW_CATEGORY;
			((RadioButton)findViewById(R.id.btn_cat)).setVisibility(View.GONE);
		} else {
			((RadioButton)findViewById(R.id.btn_cat)).setChecked(true);
			currentCategory = CategoryType.CAT_CATEGORY;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The profile is fetched again here, so shopItems below comes from the current user.
        profile = GameContext.getInstance().userInfo;
		attached = true;
		// Runs only once, and only after game settings have loaded; later calls take the reload
		// branch or neither.
		if (GameSettings.initialized && !loaded) {		
			if(GameSettings.getInstance().themes.size() > 0) {
				// The new tab is shown only when themes exist, and this choice can replace the
				// constructor's.
				findViewById(R.id.btn_new).setVisibility(View.VISIBLE);
				if (GameContext.getInstance().userInfo.level > minLevel) {
				((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_new);
				currentCategory = CategoryType.NEW_CATEGORY;
				} else {
					((RadioButton)findViewById(R.id.btn_cat)).setChecked(true);
					currentCategory = CategoryType.CAT_CATEGORY;
				}
			}
				// Every category starts at page 0. goToPage unboxes these entries as Integer, so a
				// category with no entry would throw a NullPointerException.
				categoryPositions.put(CategoryType.NEW_CATEGORY, 0);
				categoryPositions.put(CategoryType.CAT_CATEGORY, 0);
				categoryPositions.put(CategoryType.DOG_CATEGORY, 0);
				categoryPositions.put(CategoryType.DECORATIVE_CATEGORY, 0);
				categoryPositions.put(CategoryType.INTERRACTION_CATEGORY, 0);
				categoryPositions.put(CategoryType.BACKGROUND_CATEGORY, 0);
				categoryPositions.put(CategoryType.OTHER_CATEGORY, 0);
			FlingerView viewGroup = (FlingerView)findViewById(R.id.my_flinger);			
			// The pager is not built here; the flinger view gets a ShopMeasureListener for this
			// dialog instead.
			viewGroup.setMeasureListener(new ShopMeasureListener(this));
		} else if (reloadPending && attached) {
			// Rebuilds the pager with columnCount, which is still -1 if updateColumnCount has not
			// run.
			initFlingView(GameSettings.getInstance().getThemes(currentCategory), defaultPosition, columnCount);
		}
		loaded = true;
		attached = false;

		// This runs on every onCreate; shopItems feeds the breed dialog's parent list.
		titleView = (TextView) findViewById(R.id.popup_title);	
		titleView.setTypeface(TypefaceUtils.getTypeface(activity));
		shopItems = profile.items;
	}


	public void onDismiss(DialogInterface dialogInterface) {
		AppLogger.log("shopFragment onDismiss");
		try {
			// Saving the page lets the category reopen where it was left. Any exception, such as a
			// pager that was never built, is swallowed and skips the remaining steps, including
			// removing the listener.
			categoryPositions.put(currentCategory, flingAdapter.getCurrentPage());
			flingAdapter.recycleItems();
			if(GameContext.getInstance() != null)
				GameContext.getInstance().removeListener(this);
		} catch (Exception e) {

		}
	}

	/**
	 * Only the screen width counts: 320 or 480 gives 3 columns and 752 gives 5. Any other width
	 * gives 3 too.
	 */
	public void updateColumnCount(int width, int height) {
		// The width and height arguments are not read; the width is element 0 of the screen size
		// from Toaster.
		int []bounds = Toaster.getScreenSize(BirdGame.getInstance().activity);
		if(bounds[0] == 320 || bounds[0] == 480) {
			columnCount = 3;
		} else if(bounds[0] == 752) {
			columnCount = 5;
		} else {
			columnCount = 3;
		}
		
		Log.d("asata", columnCount + "");
	}

	public boolean isActivityFinishing() {
		// Starts true, so a missing activity or a failing call reports the activity as finishing.
		boolean result = true;
		try {
			result = getActivity().isFinishing();
		} catch (Exception ex) {

		}
		return result;
	}

	/**
	 * Category keys, used both for GameSettings.getThemes and as keys in categoryPositions.
	 */
	static class CategoryType {
		static final String NEW_CATEGORY = "category.new";
		static final String CAT_CATEGORY= "cat";
		static final String DOG_CATEGORY = "dog";
		static final String INTERRACTION_CATEGORY = "interraction";
		static final String BACKGROUND_CATEGORY = "background";
		static final String DECORATIVE_CATEGORY = "decorative";
		static final String OTHER_CATEGORY = "others";
	}

	/**
	 * Last page shown for each category key, stored as Integer. initFlingView and onCheckedChanged
	 * read it through an unboxing cast.
	 */
	HashMap categoryPositions = new HashMap();

	/**
	 * Category whose themes the pager shows; set by the constructor, onCreate and
	 * onCheckedChanged.
	 */
	String currentCategory = CategoryType.CAT_CATEGORY;

	public void initFlingView(ArrayList thumbnails, int defaultPos, int columnCount) {
		AppLogger.log("shopfragment init");
		// Each call builds a fresh controller over the given list and the my_flinger view group.
		flingAdapter = new FlingerController(getActivity(), thumbnails, defaultPos, columnCount, (ViewGroup) findViewById(R.id.my_flinger));

		// When the help button is hidden it is made INVISIBLE, so it keeps its space in the
		// layout.
		if(GameContext.getInstance().userInfo.progress.showHelpButton) {
			findViewById(R.id.button_help).setOnClickListener(new ShopHelpClickListener(this));
		} else {
			findViewById(R.id.button_help).setVisibility(View.INVISIBLE);
		}		
		flingAdapter.setListener(new ShopItemSelectListener(this));

		// The matching radio button is checked before this dialog becomes the group's listener
		// below, so on the first call the check fires no onCheckedChanged. The dog and interaction
		// categories have no button here and leave the group as it was.
		if(currentCategory.equals(CategoryType.NEW_CATEGORY))  {
			((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_new);
		}
		else if(currentCategory.equals(CategoryType.CAT_CATEGORY)) {
			((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_cat);
		}
		else if(currentCategory.equals(CategoryType.OTHER_CATEGORY)) {
			((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_other);
		}
		else if(currentCategory.equals(CategoryType.DECORATIVE_CATEGORY)) {
			((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_decorative);
		}
		else if(currentCategory.equals(CategoryType.BACKGROUND_CATEGORY)) {
			((RadioGroup)findViewById(R.id.category_button_layout)).check(R.id.btn_background);
		}

		((RadioGroup)findViewById(R.id.category_button_layout)).setOnCheckedChangeListener(this);
		((Button)findViewById(R.id.btn_done)).setOnClickListener(this);
		// Restores the saved page for the category, which needs the entries onCreate put in.
		flingAdapter.goToPage((Integer) categoryPositions.get(currentCategory), false);
		profile = GameContext.getInstance().userInfo;
		TextView coinView = (TextView)findViewById(R.id.txt_coin);	
		// Coins and feathers are shown as plain numbers from the profile just fetched.
		coinView.setText("" + profile.coins);
		coinView.setTypeface(TypefaceUtils.getTypeface(activity));
		TextView gemView = (TextView)findViewById(R.id.txt_gem);
		gemView.setTypeface(TypefaceUtils.getTypeface(activity));
		gemView.setText("" + profile.feathers);

		findViewById(R.id.shop_button_buy_coins).setOnClickListener(this);
		findViewById(R.id.shop_button_buy_gems).setOnClickListener(this);

		
		((RadioButton)findViewById(R.id.btn_new)).setTypeface(TypefaceUtils.getTypeface(activity));
		((RadioButton)findViewById(R.id.btn_cat)).setTypeface(TypefaceUtils.getTypeface(activity));
		((RadioButton)findViewById(R.id.btn_decorative)).setTypeface(TypefaceUtils.getTypeface(activity));
		((RadioButton)findViewById(R.id.btn_background)).setTypeface(TypefaceUtils.getTypeface(activity));
		((RadioButton)findViewById(R.id.btn_other)).setTypeface(TypefaceUtils.getTypeface(activity));

		// Registers for refreshShop calls; onDismiss removes the registration.
		GameContext.getInstance().addListener(this);

	}

	protected  static final int D_THEME_INFO = 1;
	protected static final int D_BREED_ITEM = 2;
	protected static final int D_PURCHASED = 3;
	protected static final int D_PURCHASED_GEM = 4;
	protected static final int D_PURCHASED_COIN = 5;
	protected static final int D_THEME_PURCHASE = 7;
	public static final int D_RECOLOR = 8;
	protected static final int D_BUY_COIN = 9;
	protected static final int D_BUY_GEM = 10;
	protected static final int D_BUY_WARNING = 11;


	/**
	 * Maps each D_ id to the Dialog built for it, which is then reused on later shows.
	 */
	SparseArray dialogCache = new SparseArray();

	private ArrayList shopItems;


	// Flags the on-stage items of types 53, 73 and 99 for the selected theme, then loads or downloads its resources.
	public void applySelectedTheme(boolean confirmed) {
		// The selected card's data must be a ThemeData; any other data throws ClassCastException.
		ThemeData data = (ThemeData) flingAdapter.getSelectedItem().getData();
		// For example, theme id "12" is looked for at external storage +
		// "/Android/data/com.calnoria.bobots/.cache/backgrounds/12.png".
		String assetPath = "backgrounds/" + data.getId() + ".png";
		String cachePath = "/Android/data/com.calnoria.bobots/.cache/" + assetPath;
		// The absolute path is the external storage path followed by cachePath.
		File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append(cachePath).toString());
		// Whether the theme id equals "28" sets each matched bird's special flag.
		boolean isSpecialTheme = data.getId().equals("28");
		for (int i = 0; i < GameStage.instance.currentCage.birds.size(); i++) {
			Bird item = (Bird) GameStage.instance.currentCage.birds.get(i);
			// Birds with age 1 are skipped, as are all other type ids.
			if (item.age != 1 && (item.typeId.equals("53") || item.typeId.equals("73") || item.typeId.equals("99"))) {
				// The actor is fetched only for its id. After the flag is stored, the bird is
				// removed from the stage and added again from the updated Bird data.
				SpeechActor bird = (SpeechActor) GameStage.instance.findBirdById(item.id);
				item.special = isSpecialTheme;
				ItemStorage.instance.update(item);
				GameStage.instance.removeBirdById(bird.botData.id);
				GameScreen.instance.addBird(item);
			}
		}
		// If the file is cached, ThemeLoadedCallback is used; otherwise ThemeDownloadCallback
		// receives assetPath. Both send the same requestTheme call.
		if (file.exists()) {
			AppLogger.log("has theme res");
			Analytics.requestTheme(data.getId(), new ThemeLoadedCallback(this, data));
		} else {
			AppLogger.log("download theme res");
			Analytics.requestTheme(data.getId(), new ThemeDownloadCallback(this, assetPath, data));
		}
	}

	protected Dialog createDialog(int which) {

		// Any id without a case returns null.
		Dialog dialog = null;

		switch (which) {
		case D_THEME_INFO:
			 // Only the buttons and the first icon are set here; the title and message come from
			 // prepareDialog on every show.
			 dialog = new MessageDialogBuilder(getActivity()).setPositiveButton(R.string.shop_buy, new ThemeBuyClickListener(this)).setNegativeButton(R.string.shop_cancel, new ThemeCancelClickListener(this)).setIcon(
					((ImageView)flingAdapter.getSelectedItem().findViewById(R.id.item_image)).getDrawable());
			break;
		case D_THEME_PURCHASE:
			 dialog = new MessageDialogBuilder(getActivity()).setPositiveButton(R.string.shop_buy, new ThemePurchaseBuyListener(this)).setNegativeButton(R.string.yes_default_background, new ThemePurchaseDefaultListener(this));
			break;
		case D_BREED_ITEM: {
			dialog = new BreedDialog(getActivity(), R.style.Theme_ItemDialog);
			break;
		}
		case D_PURCHASED: {
			dialog = new MessageDialogBuilder(getActivity()).setHeading(R.string.shop_back).setMessage(R.string.buy_complete).setPositiveButton(android.R.string.ok, new PurchasedOkListener(this));
			break;
		}

		case D_BUY_WARNING:
			dialog = new MessageDialogBuilder(getActivity()).setHeading(R.string.shop_buy_rare_send).setPositiveButton(R.string.shop_buy, new BuyWarningConfirmListener(this)).setNegativeButton(R.string.shop_cancel, new BuyWarningCancelListener(this));

			break;
		case D_PURCHASED_COIN: {
			dialog = new MessageDialogBuilder(getActivity()).setHeading(R.string.shop_back).setMessage(R.string.buy_complete_coin).setPositiveButton(android.R.string.ok, new CoinPurchasedOkListener(this));
			break;
		}
		case D_PURCHASED_GEM: {

			dialog = new MessageDialogBuilder(getActivity()).setHeading(R.string.shop_back).setMessage(R.string.buy_complete_gem).setPositiveButton(android.R.string.ok, new GemPurchasedOkListener(this));
			break;
		}


		case D_RECOLOR: {

			MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
			dialog = builder;
			builder.setTitle(R.string.select_new_color);
			builder.setMessage(R.string.select_new_color_text);


			// setPadding takes pixels, so the 15 and 8 do not scale with screen density.
			builder.findViewById(R.id.cancel).setBackgroundResource(R.drawable.dialog_middle);
			builder.findViewById(R.id.cancel).setPadding(15, 8, 15, 8);
			builder.findViewById(R.id.ok).setPadding(15, 8, 15, 8);

			builder.setPositiveButton(R.string.confirm_buy, new RecolorConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, new RecolorCancelListener(this));
			break;
		}
		case D_BUY_COIN: {
			// Coin and gem purchases use their own dialog classes, styled with
			// Theme_PurchaseDialog.
			dialog = new BuyCoinsDialog(getActivity(), R.style.Theme_PurchaseDialog);
			break;
		}

		case D_BUY_GEM: {
			dialog = new BuyGemsDialog(getActivity(), R.style.Theme_PurchaseDialog);
			break;
		}



		default:
			break;
		}

		return dialog;
	}

	/**
	 * Runs before every show and refreshes content from the current selection. Only the theme
	 * info, theme purchase, breed and buy warning dialogs are updated. The others show what they were built
	 * with.
	 */
	protected void prepareDialog(int dialogId, Dialog dialog) {

		switch (dialogId) {
		case D_THEME_INFO:
			ThemeData data = (ThemeData) flingAdapter.getSelectedItem().getData();


			// A non-empty description wins; otherwise the message is a price tag, with coins
			// checked first. For example, a coin price of 0 and a gem price of 20 formats the tag
			// with 20 and the gem word. If both prices are 0, the message is empty.
			if(data.getDescription() != null && !data.getDescription().equals("")) {
				((MessageDialogBuilder)dialog).setMessage(data.getDescription());

			}
			else {		
				Resources resources = getActivity().getResources();
				String text = "";
				if(data.getCoinPrice() > 0) {
					text = String.format(resources.getString(R.string.shop_price_tag), data.getCoinPrice(), getActivity().getString(R.string.shop_price_tag_coin));
				}
				else if(data.getGemPrice() > 0) {
					text = String.format(resources.getString(R.string.shop_price_tag), data.getGemPrice(), getActivity().getString(R.string.shop_price_tag_gem));
				}


				((MessageDialogBuilder)dialog).setMessage(text);

			}


			((MessageDialogBuilder)dialog).setTitleText(data.getName()).setIcon(((ImageView)flingAdapter.getSelectedItem().findViewById(R.id.item_image)).getDrawable());
			break;
		case D_THEME_PURCHASE:
			// Only the title and icon change per theme; the message text is the same for every
			// theme.
			ThemeData themeData = (ThemeData) flingAdapter.getSelectedItem().getData();
			((MessageDialogBuilder)dialog).setMessage(R.string.shop_buy_theme_desc);
			((MessageDialogBuilder)dialog).setTitleText(themeData.getName()).setIcon(((ImageView)flingAdapter.getSelectedItem().findViewById(R.id.item_image)).getDrawable());

			break;
		case D_BREED_ITEM: {
			ItemData item = (ItemData) flingAdapter.getSelectedItem().getData();
			BreedDialog breedDialog = (BreedDialog) dialog;
			// The name field shows whatever name the breed dialog itself reports as selected.
			String petName = breedDialog.getSelectedName();

			TextView textView = (TextView) dialog.findViewById(R.id.breedingDialog_name_field);
			textView.setText(petName);
			textView.setTypeface(typeface);

			TextView messageView = (TextView) dialog.findViewById(R.id.breedingDialog_message);
			messageView.setTypeface(TypefaceUtils.getTypeface(activity));

			breedDialog.setBackgroundImage(((ImageView)flingAdapter.getSelectedItem().findViewById(R.id.item_image)).getDrawable());

			// price type: 1 for coins, 2 for gems
			if(item.getCoinPrice() > 0) {
				breedDialog.setCounter(1, item.getCoinPrice());
			}
			else {
				breedDialog.setCounter(2, item.getGemPrice());
			}


			breedDialog.setTitleText(item.getName());
			breedDialog.setMessage(item.getDetails());

			try {
				// An exception is only printed, and the dialog still opens.
				breedDialog.showParents(shopItems, item);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Fresh listeners are set on every show, so the buy button acts on the item now
			// selected rather than one from an earlier show.
			breedDialog.findViewById(R.id.ok).setOnClickListener(new BreedBuyClickListener(this, breedDialog, item));
			breedDialog.findViewById(R.id.cancel).setOnClickListener(new BreedCancelClickListener(this));

			break;
		}

		case D_BUY_WARNING:
			// The count is formatted on each show, from the price the purchase left in the progress.
			((MessageDialogBuilder) dialog).setMessage(String.format(getContext().getResources().getString(R.string.shop_buy_rare_send_message), priceInGem()));
			break;

		default:
			break;
		}
	}

	/** The selected card's gem price, as the purchase that asks for the warning left it in the player's progress. */
	private int priceInGem() {
		// The category check ignores case. Themes in any other category use themeCount, ItemData
		// uses itemCount, and any other data gives 0.
		FlingerData data = flingAdapter.getSelectedItem().getData();
		int priceInGem = 0;
		if(data instanceof ThemeData) {
			ThemeData themeData = (ThemeData) data;
			if(themeData.getCategory().equalsIgnoreCase(CategoryType.BACKGROUND_CATEGORY)) {
				priceInGem = profile.progress.backgroundCount;
			} else {
				priceInGem = profile.progress.themeCount;
			}
		}
		else if(data instanceof ItemData) {
			priceInGem = profile.progress.itemCount;
		}
		return priceInGem;
	}

	private void runInGame(Runnable run) {
		// Posts the runnable to the UI thread through BirdGame.
		BirdGame.getInstance().runOnUiThread(run);
	}


	final void dismissSelf() {
		// Any exception from dismiss is swallowed.
		try {
			dismiss();
		}
		catch(Exception err) {
		}
	}

	final void showLoading() {
		// The loading dialog is created once and reused on later calls.
		if(loadingDialog == null) {
			loadingDialog = Toaster.createLoadingDialog(this.getActivity());
		}

		loadingDialog.show();
	}

	public void showProgress() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressSpinnerDialog(getActivity());

				// Because it is not cancelable, back does not close it; keys go to the
				// ProgressKeyListener set on every call below.
				progressDialog.setCancelable(false);
			}
			
			progressDialog.setOnKeyListener(new ProgressKeyListener(this));

			progressDialog.show();
		} catch (Exception ex) {
			// Any failure while creating or showing the progress dialog hides it.
			hideProgress();
		}
	}

	public void showDialog(int which) {

		// Both branches run prepareDialog before show, so a cached dialog is refreshed from the
		// current selection each time.
		Dialog dialog = (Dialog) dialogCache.get(which);
		if(dialog == null) {
			dialog = this.createDialog(which);
			dialogCache.append(which, dialog);
			prepareDialog(which, dialog);
			dialog.show();
		}
		else {
			prepareDialog(which, dialog);
			dialog.show();
		}
	}

	public void dismissDialog(int which) {
		try {
			// An id that was never shown gives null; the resulting exception is caught and only a
			// warning is logged.
			final Dialog dialog = (Dialog) dialogCache.get(which);
			dialog.dismiss();
		} catch (Exception e) {
			AppLogger.warn("dialog does not dismissed id is: " + which);
		}
	}

	public void hideProgress() {
		try {
			// Exceptions are swallowed, including the one for a progress dialog that was never
			// created.
			this.progressDialog.dismiss();
		} catch (Exception error) {

		}
	}


	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Saves the page of the category being left before switching. For example, leaving cat on
		// page 2 stores 2; switching to new opens its saved page, and returning to cat opens page
		// 2 again.
		categoryPositions.put(currentCategory, flingAdapter.getCurrentPage());

		// An unknown checkedId leaves currentCategory unchanged, so the same list is reloaded.
		if(checkedId == R.id.btn_new) {
			currentCategory  = CategoryType.NEW_CATEGORY;
		}
		else if(checkedId == R.id.btn_cat) {
			currentCategory = CategoryType.CAT_CATEGORY;
		}
		else if(checkedId == R.id.btn_other) {
			currentCategory = CategoryType.OTHER_CATEGORY;
		}

		else if(checkedId == R.id.btn_decorative) {
			currentCategory = CategoryType.DECORATIVE_CATEGORY;
		}
		else if(checkedId == R.id.btn_background) {
			currentCategory = CategoryType.BACKGROUND_CATEGORY;
		}
		SoundPlayer.getInstance().play("button_click", false);
		AppLogger.log("shopfragment onCheckedChanged shop data themes size: " + GameSettings.getInstance().getThemes(currentCategory).size());
		flingAdapter.updateItems(GameSettings.getInstance().getThemes(currentCategory));
		flingAdapter.goToPage((Integer) categoryPositions.get(currentCategory), false);
	}


	/**
	 * Only done, buy coins and buy gems are handled; other ids do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:
			dismissSelf();
			break;
		case R.id.shop_button_buy_coins:			
			showDialog(D_BUY_COIN);
			break;

		case R.id.shop_button_buy_gems:			
			showDialog(D_BUY_GEM);
			break;
		}
	}

	private TextView titleView;
	@Override
	public void refreshShop() {

		// The refresh is posted to the UI thread instead of running in the caller.
		runInGame(new RefreshShopRunnable(this));
	}
	public void onResumed() {
        profile = GameContext.getInstance().userInfo;
		// Only outside onCreate, with a reload pending, does it refresh and also reload the
		// current category's list directly.
		if(reloadPending && !attached) {
			refreshShop();
			flingAdapter.updateItems(GameSettings.getInstance().getThemes(currentCategory));
		}
	}
}
