/*
 * Full-screen shop dialog that lists purchasable slots in a grid and decides what happens when one
 * is tapped. A tap resolves the slot into selectedTheme or selectedBird, onItemSelected picks a
 * numeric dialog type from the slot type and the user's balances, and showDialog builds the
 * matching confirmation, breeding, store or notice dialog. Confirming a theme ends in applyTheme,
 * which rebuilds some birds on the stage and requests the theme through ThemeLoadedCallback or
 * ThemeDownloadCallback. Those callbacks and their runnables read selectedTheme and _context from
 * this object after the reply arrives.
 */
package garteto.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.android.view.flingview.PackageItem;
import com.calnoria.bobots.R;
import com.taldetor.android.AppLogger;

import java.io.File;
import java.util.List;

import garteto.actors.SpeechActor;
import garteto.cache.FileCache;
import garteto.game.GameContext;
import garteto.game.GameSettings;
import garteto.game.TaskPoster;
import garteto.birdgame.Bird;
import garteto.birdgame.BirdSlot;
import garteto.birdgame.ItemData;
import garteto.birdgame.ThemeData;
import garteto.dialog.BuyCoinsDialog;
import garteto.dialog.BuyGemsDialog;
import garteto.api.Analytics;
import garteto.screens.GameScreen;
import garteto.game2.GameStage;
import garteto.util.GameMode;
import garteto.util.TypefaceUtils;

/**
 * Handles clicks on its close button and on the parent and purchase views inside grid cells.
 */
public class BackgroundDialog extends BaseDialog implements View.OnClickListener
{
	private final int typeItem = 1;
	private final int typeBird = 2;
	
	Typeface typeface;
	Typeface boldTypeface;
	
	Activity _context;
	
	private ImageView backgroundView;
	private Drawable backgroundDrawable;
	private RelativeLayout imageLayout;
	private TextView titleView;
	private Button closeButton;
	private GridView gridView;
	private PackageItemAdapter adapter;
	
	private List packageItems = null;

	private ItemData selectedBird;
	/**
	 * Package-private because the theme apply runnables read it when they run; only selectTheme
	 * changes it, so tapping a bird leaves the previous theme in place.
	 */
	ThemeData selectedTheme;
	
	public BackgroundDialog(Activity context, List packageItems)
	{
		super(context, R.style.maxPlayersDialog);
		
		adapter = null;
		selectedTheme = null;
		selectedBird = null;
		
		_context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 0x77000000 is ARGB black at alpha 0x77, 119 of 255 or about 47 percent, dimming what
		// lies behind the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		boldTypeface = TypefaceUtils.getTypeface(_context);
		typeface = TypefaceUtils.getTypeface(_context);

		setContentView(R.layout.background_dialog_layout);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(typeface);
		
		imageLayout = (RelativeLayout)findViewById(R.id.imageLayout);
		backgroundView = (ImageView) findViewById(R.id.backgroundImage);
		
		// While TaskPoster.busy is set, the shop background image is taken from the file cache and
		// shown in backgroundView in place of imageLayout; otherwise both keep their layout
		// defaults.
		if (TaskPoster.busy) {
			Bitmap bm = FileCache.getBitmap(GameMode.serverUrl + "robogame/dialog_backgrounds/" + GameContext.getInstance().userInfo.shop.dialogBackground, "/Android/data/com.example.gameapp/.cache/.dialogbackgroundscache/");
			backgroundDrawable = new BitmapDrawable(_context.getResources(), bm);
			imageLayout.setVisibility(View.GONE);
			backgroundView.setVisibility(View.VISIBLE);
			backgroundView.setBackgroundDrawable(backgroundDrawable);
		}
        
        closeButton = (Button)findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        
        // Stored before setupGrid, which hands this list to the adapter.
        this.packageItems = packageItems;
        
        setupGrid();
	}
	
	public void setupGrid()
	{
		adapter = new PackageItemAdapter(this, _context, R.layout.pakcage_item_view, packageItems);
		gridView = (GridView)findViewById(R.id.packageGrid);
        gridView.setVerticalScrollBarEnabled(false);
        
        gridView.setAdapter(adapter);
	}
	
	
	/**
	 * If the finishing check itself throws, it answers true, so callers such as ShowErrorRunnable
	 * skip showing UI.
	 */
	final boolean isActivityFinishing()
    {
        boolean flag = true;
		try
		{
			flag = _context.isFinishing();
		}
		catch (Exception e)
		{
			flag = true;
		}
		
		return flag;
    }
	
	@Override
	public void dismiss()
	{
		// Runs on every close of the shop, including the closes made by the theme reply callbacks
		// through dismissDialog.
		BirdGame.getInstance();
		BirdGame.debugEnabled = true;
		super.dismiss();
	}
	
	@Override
	public void onClick(View v)
	{
		// Cell clicks climb the view tree to the enclosing PackageItem, one level up from the
		// parent view and three from the purchase layout, and pass its slot plus the cell image's
		// background, later used as the dialog icon.
		if(v.getId() ==  R.id.close_button) {
			dismiss();
		} 
		else if (v.getId() ==  R.id.parent) {
			PackageItem item = (PackageItem) v.getParent();
			ImageView imageView = (ImageView)item.findViewById(R.id.image);
			Drawable drawable = imageView.getBackground();
			onItemSelected(item.getPackageItemData(),drawable);
		}
		else if (v.getId() == R.id.purchaseLayout) {
			PackageItem item = (PackageItem)v.getParent().getParent().getParent();
			ImageView imageView = (ImageView)item.findViewById(R.id.image);
			Drawable drawable = imageView.getBackground();
			onItemSelected(item.getPackageItemData(),drawable);
		} 
	}
	
	/**
	 * The slot is resolved first because the required-coins checks below read getRequiredCoins
	 * from selectedBird or selectedTheme.
	 */
	private void onItemSelected(final BirdSlot bSlot, final Drawable drawable)
	{
		if (bSlot.type.equals("item") || bSlot.type.equals("theme"))
			selectTheme(bSlot);
		else if (bSlot.type.equals("bird"))
			selectBird(bSlot);
		
		// The first failing check wins: treasure price against feathers gives 9, other price
		// against userInfo.coins gives 10, required coins against user.coins gives 5, else the
		// breeding dialog. Example: a coin-priced bird costing 100 with userInfo.coins 60 stops at
		// the second check and opens the coin store.
		if (bSlot.type.equals("bird"))
		{
			if(bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.feathers < bSlot.getPrice())
				showDialog(bSlot, drawable, 9);
			else if(!bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.coins < bSlot.getPrice())
				showDialog(bSlot, drawable, 10);
			else if (GameContext.getInstance().user.coins < selectedBird.getRequiredCoins())
				showDialog(bSlot, drawable, 5);	
			else
				showDialog(bSlot, drawable, 2);
		}
		else if (bSlot.type.equals("item"))
		{
			// Items use the same order as birds but end in type 1, the purchase message.
			if(bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.feathers < bSlot.getPrice())
				showDialog(bSlot, drawable, 9);
			else if(!bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.coins < bSlot.getPrice())
				showDialog(bSlot, drawable, 10);
			else if (GameContext.getInstance().user.coins < selectedTheme.getRequiredCoins())
				showDialog(bSlot, drawable, 5);	
			else
				showDialog(bSlot, drawable, 1);
		}
		else if (bSlot.type.equals("theme")) 
		{
			// Previewable themes skip every balance check and open the try-it dialog.
			if(selectedTheme.isPreviewable()) {
				showDialog(bSlot, drawable, 7);
			} 
			else if(bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.feathers < bSlot.getPrice())
				showDialog(bSlot, drawable, 9);
			else if(!bSlot.isTreasurePrice() && GameContext.getInstance().userInfo.coins < bSlot.getPrice())
				showDialog(bSlot, drawable, 10);
			else if (GameContext.getInstance().user.coins < selectedTheme.getRequiredCoins())
				showDialog(bSlot, drawable, 5);	
			else
				showDialog(bSlot, drawable, 1);
		}
	}
	
	/**
	 * Exceptions from dismiss are swallowed, so a close made from a click or network callback
	 * never throws back to its caller.
	 */
	void dismissDialog(Dialog dialog)
	{
		try
		{
			dialog.dismiss();
		}
		catch (Exception e)
		{
		}
	}

	public void applyTheme(boolean gotIt, final BirdSlot theme)
	{
		// Example: selected theme id 12 gives backgrounds/12.png, looked up in the app's cache
		// directory on external storage; ThemeDownloadCallback reuses this relative name for both
		// the server URL and the cache file.
		String imageName = "backgrounds/" + selectedTheme.getId() + ".png";
		final String path = "/Android/data/com.calnoria.bobots/.cache/" + imageName;
		
        File backgroundFile = new File(Environment
				.getExternalStorageDirectory().getPath()
				+ path);
		
        // Only theme id 28 sets the special flag on the rebuilt birds; any other theme clears it
        // on them.
        boolean isTreasure = selectedTheme.getId().equals("28");
        
		// Only birds whose age is not 1 and whose typeId is 53, 73 or 99 are rebuilt, each getting
		// its special flag between removal and re-adding; this runs before the theme request is
		// sent.
		for(int i = 0; i < GameStage.instance.currentCage.birds.size(); i++)
		{
			if(((Bird) GameStage.instance.currentCage.birds.get(i)).age != 1 && (((Bird) GameStage.instance.currentCage.birds.get(i)).typeId.equals("53") ||
					((Bird) GameStage.instance.currentCage.birds.get(i)).typeId.equals("73") ||
					((Bird) GameStage.instance.currentCage.birds.get(i)).typeId.equals("99"))) {
				// The old actor leaves the stage before the model is added again.
				SpeechActor actor = (SpeechActor)GameStage.instance.removeBirdById(((Bird) GameStage.instance.currentCage.birds.get(i)).id);
				((Bird) GameStage.instance.currentCage.birds.get(i)).special = isTreasure;
				GameScreen.instance.addBird((Bird) GameStage.instance.currentCage.birds.get(i));
			}			
		}
		
        // If the image is already on external storage, no download is needed. Otherwise the
        // download callback may download it.
        if(backgroundFile.exists())
        {
            AppLogger.log("has theme res");
            // Both branches ask the server for the theme; only the download callback fetches the
            // image and deletes it again when handling the reply fails.
            Analytics.requestTheme(selectedTheme.getId(), new ThemeLoadedCallback(this));
        }
        else
        {
            AppLogger.log("download theme res");
            Analytics.requestTheme(selectedTheme.getId(), new ThemeDownloadCallback(this, imageName, theme));
        }
	}
	
	/**
	 * Type codes: 1 purchase message, 2 breeding dialog, 3 to 5 unmet upgrade requirements, 7
	 * try-it, 8 theme rules, 9 gem store, 10 coin store; any other code shows nothing.
	 */
	final void showDialog(final BirdSlot bSlot, final Drawable drawable, int type)
	{
		Resources resources = null;
		String msg = "";
		
		switch (type)
		{
		case 1:
			MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(_context);
			dialogBuilder.setNegativeButton(R.string.dialog_cancel, new DismissClickListener(this, dialogBuilder)).setPositiveButton(R.string.buy_button_text,
				new ApplyThemeClickListener(this, dialogBuilder, bSlot)).setIcon(drawable);
			
			resources = _context.getResources();
			// Items show the theme description and themes a formatted price, e.g. 40 with the
			// minerals label when the price is not a treasure price; other slot types keep the
			// empty message.
			if (bSlot.type.equals("item"))
				msg = selectedTheme.getDescription();
			else if (bSlot.type.equals("theme"))
				msg = bSlot.isTreasurePrice() ? String.format(resources.getString(R.string.confirm_buy_alert_message_3), bSlot.getPrice(), _context.getString(R.string.shopTreasuresSpecie)) : String.format(resources.getString(R.string.confirm_buy_alert_message_3), bSlot.getPrice(), _context.getString(R.string.shopMineralsSpecie));
			
			
			dialogBuilder.setMessage(msg);
			
			dialogBuilder.show();


			break;
		
		// OK hands the dialog, slot and icon to PurchaseClickListener; the counter uses kind 1 for
		// treasure prices and 2 otherwise.
		case 2:            
            BreedDialog breedingDialog = new BreedDialog(_context, R.style.breedingDialog);
            
            String selectedName = breedingDialog.getSelectedName();
            
            TextView name = (TextView)breedingDialog.findViewById(R.id.breedingDialog_name_field);
            name.setText(selectedName);
            name.setTypeface(boldTypeface);
            ((TextView)breedingDialog.findViewById(R.id.breedingDialog_breed)).setTypeface(boldTypeface);
            ((TextView)breedingDialog.findViewById(R.id.breedingDialog_message)).setText(bSlot.getName());
            
            if(bSlot.isTreasurePrice())
                breedingDialog.setCounter(1, bSlot.getPrice());
            else
                breedingDialog.setCounter(2, bSlot.getPrice());
            
            breedingDialog.setTitleText(bSlot.getName());
            breedingDialog.randomizeGender();
            
            breedingDialog.setBackgroundImage(drawable);
            
            breedingDialog.findViewById(R.id.ok).setOnClickListener(new PurchaseClickListener(this, breedingDialog, bSlot, drawable));
            breedingDialog.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this, breedingDialog)
);
            
            breedingDialog.show();
			
			break;

		// Cases 3, 4 and 5 show a notice whose single OK button only closes it.
		case 3:
			MessageDialogBuilder itemsDialog = new MessageDialogBuilder(_context);
			itemsDialog.setHeading(R.string.shop_upgrade_dialog_title)
				.setMessage(R.string.shop_upgrade_item_req_not_satisfied_message)
				.setNegativeButton(android.R.string.ok, new DismissClickListener(this, itemsDialog));
			
			itemsDialog.show();

			break;

		case 4:
			MessageDialogBuilder birdsDialog = new MessageDialogBuilder(_context);
			birdsDialog.setHeading(R.string.shop_upgrade_dialog_title)
					.setMessage(R.string.shop_upgrade_birds_req_not_satisfied_message)
					.setNegativeButton(android.R.string.ok, new DismissClickListener(this, birdsDialog));

			birdsDialog.show();

			break;

		case 5:
			MessageDialogBuilder coinsDialog = new MessageDialogBuilder(_context);
			coinsDialog.setHeading(R.string.shop_upgrade_dialog_title)
							.setMessage(R.string.shop_upgrade_coins_req_not_satisfied_message)
							.setNegativeButton(android.R.string.ok, new DismissClickListener(this, coinsDialog));

			coinsDialog.show();

			break;

		
		// Its positive button runs the same ApplyThemeClickListener as a purchase, so a previewed
		// theme is applied through applyTheme too.
		case 7:
			MessageDialogBuilder msgDialogBuilder = new MessageDialogBuilder(_context);
			
			msgDialogBuilder.setMessage(R.string.shop_this_background_is_not_yet_created);
			msgDialogBuilder.setTitleText(bSlot.getName());
			msgDialogBuilder.setIcon(drawable);
			
			msgDialogBuilder.setNegativeButton(R.string.dialog_cancel, new DismissClickListener(this, msgDialogBuilder))
			.setPositiveButton(R.string.shop_try_it_button_text, new ApplyThemeClickListener(this, msgDialogBuilder, bSlot));
				
			msgDialogBuilder.show();
			

			break;
		
		
		// The store dialogs receive neither the tapped slot nor its icon.
		case 9:
			
			new BuyGemsDialog(_context, R.style.maxPlayersDialog).show();
						
			break;
			
		case 10:
			
			new BuyCoinsDialog(_context, R.style.maxPlayersDialog).show();
			
			break;
		// Both buttons get new padding and the negative one a new background; try turns off the
		// too-many-bird-types preference, sure only closes.
		case 8:
			
			MessageDialogBuilder dbuilder = new MessageDialogBuilder(_context);
			
			dbuilder.setTitle(R.string.theme_rules_title);
			dbuilder.setMessage(R.string.theme_rules_desc);
			
			dbuilder.findViewById(R.id.cancel).setBackgroundResource(R.drawable.instruction_dialog_button);
			dbuilder.findViewById(R.id.cancel).setPadding(15, 8, 15, 8);
			
			dbuilder.findViewById(R.id.ok).setPadding(15, 8, 15, 8);
			
			dbuilder.setNegativeButton(R.string.theme_rules_try, new ClearOptionClickListener(this, dbuilder));
			dbuilder.setPositiveButton(R.string.theme_rules_sure, new CancelClickListener(this, dbuilder));
			
			dbuilder.show();
			break;
			
		default:
			break;
		}
			
	}
	
	/*
	 * Gets current selected Theme
	 */
	public void selectTheme(BirdSlot bSlot)
	{
		// Item slots search items, then extraItems; theme slots search only themes. Ids match
		// case-insensitively, the first match wins, and a miss or any other slot type sets
		// selectedTheme to null.
		ThemeData theme = null;
		boolean themeSelected = false;
		int i;
		
		if (bSlot.type.equals("item"))
		{
			for (i = 0; i < GameSettings.getInstance().items.size(); i++)
			{
				theme = (ThemeData) GameSettings.getInstance().items.get(i);
				
				if (bSlot.getId().equalsIgnoreCase(theme.getId()))
				{
					themeSelected = true;
					break;
				}
			}
			
			if (themeSelected)
			{
				selectedTheme = theme;
				return;
			}
			
			theme = null;
			for (i = 0; i < GameSettings.getInstance().extraItems.size(); i++)
			{
				theme = (ThemeData) GameSettings.getInstance().extraItems.get(i);
				
				if (bSlot.getId().equalsIgnoreCase(theme.getId()))
				{
					themeSelected = true;
					break;
				}
			}
			
		} else if (bSlot.type.equals("theme"))
		{
			for (i = 0; i < GameSettings.getInstance().themes.size(); i++)
			{
				theme = (ThemeData) GameSettings.getInstance().themes.get(i);
				
				if (bSlot.getId().equalsIgnoreCase(theme.getId()))
				{
					themeSelected = true;
					break;
				}
			}
		}
		
		if (themeSelected)
		{
			selectedTheme = theme;
		} else
			selectedTheme = null;
	}
	
	/*
	 * Gets current selected ItemData
	 */
	public void selectBird(BirdSlot bSlot)
	{
		// Linear, case-insensitive search of the settings bird list; the first match becomes
		// selectedBird, a miss sets it to null.
		ItemData iData = null;
		boolean selected = false;

		for (int i = 0; i < GameSettings.getInstance().birds
				.size(); i++) {
			iData = (ItemData) GameSettings.getInstance().birds
					.get(i);
			if (bSlot.getId().equalsIgnoreCase(iData.getId())) {
				selected = true;
				break;
			}
		}

		if (selected)
			selectedBird = iData;
		else
			selectedBird = null;

	}
}
