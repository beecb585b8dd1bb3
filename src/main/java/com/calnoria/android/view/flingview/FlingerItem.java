/*
 * Shop entry view that renders one FlingerData record, either a ThemeData or an ItemData, into a
 * fixed set of child views looked up by id. setData picks stickers, price badge, level lock, and
 * stats or cooldown text from the record, the player's UserInfo and the Inventory singleton, with
 * later blocks overriding visibility set by earlier ones. The picture is handled separately:
 * setBitmap, applyBitmap and ImageLoadTask.showBitmap install a bitmap and keep it through a
 * SoftReference, which isBitmapMissing and loadFromCache consult.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.birdgame.ItemData;
import garteto.birdgame.ThemeData;
import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.game.Inventory;
import garteto.util.ActionListener;
import garteto.util.TypefaceUtils;

public class FlingerItem extends RelativeLayout implements ActionListener {

	Context context;
	FlingerData data;
	private UserInfo playerState = null;
	/**
	 * Set only in the ThemeData branch of setData; other records leave it unchanged.
	 */
	public String category;
	/**
	 * Public progress flags for the image: applyBitmap and ImageLoadTask.showBitmap set loaded
	 * true and loading false, and loadFromCache resets loaded to false on a miss.
	 */
	public boolean loaded = false;
	public boolean loading = false;

	ImageLoadTask imageTask;
	/**
	 * Soft, so the bitmap can be reclaimed under memory pressure; isBitmapMissing then reports
	 * true and the image has to be loaded again.
	 */
	SoftReference<Bitmap> bitmapRef;
	/**
	 * These cached fields are filled only by the one-argument constructor; setData looks its views
	 * up again by id, so it works with either constructor.
	 */
	private TextView titleView;
	private TextView valueView;
	private TextView labelView;
	private TextView priceView;
	private TextView statusView;

	/**
	 * Inflates the item layout as children of this view, then caches the five text views and
	 * applies the shared typeface to each.
	 */
	public FlingerItem(Context context) {
		super(context);
		setContext(context);
		inflate(context, R.layout.item_model_flingerlayout, this);
		titleView = (TextView) findViewById(R.id.item_attack_icon);
		valueView = (TextView) findViewById(R.id.item_attack);
		labelView = (TextView) findViewById(R.id.item_defense_icon);
		priceView = (TextView) findViewById(R.id.item_defense);
		statusView = (TextView) findViewById(R.id.status_text);

		titleView.setTypeface(TypefaceUtils.getTypeface(context));
		valueView.setTypeface(TypefaceUtils.getTypeface(context));
		labelView.setTypeface(TypefaceUtils.getTypeface(context));
		priceView.setTypeface(TypefaceUtils.getTypeface(context));
		statusView.setTypeface(TypefaceUtils.getTypeface(context));

	}

	/**
	 * Used for XML inflation, as in FlingerController.createPageView; it only records the context
	 * and leaves the cached text view fields null.
	 */
	public FlingerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Re-reads the player's UserInfo on every call, so lock and used or owned labels reflect the
	 * state at bind time. Records of any other type only set data and playerState.
	 */
	public void setData(FlingerData data) {
		this.data = data;
		playerState = GameContext.getInstance().userInfo;
		
		if (this.data instanceof ThemeData) {
			ThemeData td = (ThemeData)data;
			category = td.getCategory();
			TextView titleView = (TextView) this.findViewById(R.id.item_title);
			titleView.setText(td.getTitle());
			titleView.setTypeface(TypefaceUtils.getTypeface(context));

			// The new sticker keeps its space when hidden (INVISIBLE) while the limited sticker
			// collapses (GONE). Limited shows only when the player config flag featureEnabled is
			// on.
			if(td.isNew())
				findViewById(R.id.sticker_new).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.sticker_new).setVisibility(View.INVISIBLE);
			
			if(td.isLimited() && GameContext.getInstance().userInfo.config.featureEnabled)
				findViewById(R.id.sticker_limited).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.sticker_limited).setVisibility(View.GONE);

			// hide cooldown views
			findViewById(R.id.cooldown_time).setVisibility(View.GONE);
			findViewById(R.id.cooldown_time_bg).setVisibility(View.GONE);

			// Price badge: gem-only uses the gem background, gold-only the plain one, and both
			// show the amount in gem_cost_ur. A free theme hides the badge and reads used when the
			// id matches the player's current theme ignoring case, otherwise use. When both costs
			// are non-zero no case matches and these views stay as inflated.
			if (td.getGoldCost() == 0 && td.getGemCost() != 0) {
				findViewById(R.id.item_status_container).setBackgroundResource(
						R.drawable.background_offer_button_gems);
				findViewById(R.id.item_status_container).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.status_text)).setText("");
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils.getTypeface(context));
				TextView valText = (TextView) findViewById(R.id.gem_cost_ur);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setVisibility(View.VISIBLE);
				valText.setText(td.getGemCost() + "");
			} else if (td.getGoldCost() != 0 && td.getGemCost() == 0) {
				findViewById(R.id.item_status_container).setBackgroundResource(
						R.drawable.background_offer_button);
				findViewById(R.id.item_status_container).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.status_text)).setText("");
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils.getTypeface(context));
				findViewById(R.id.item_status_container).setVisibility(View.VISIBLE);
				TextView valText = (TextView) findViewById(R.id.gem_cost_ur);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setVisibility(View.VISIBLE);
				valText.setText(td.getGoldCost() + "");
			} else if (td.getGoldCost() == 0 && td.getGemCost() == 0) {
				findViewById(R.id.item_status_container)
						.setVisibility(View.GONE);
				TextView statusText = (TextView) findViewById(R.id.status_text);
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils.getTypeface(context));
				((TextView) findViewById(R.id.gem_cost_ur)).setText("");
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils.getTypeface(context));
				if (playerState.themeId
						.equalsIgnoreCase(td.getId())) {
					statusText.setText(context.getText(R.string.offer_used));
				} else {
					statusText.setText(context.getText(R.string.offer_use));
				}
			}

			// Locked only when the required level exceeds the player's level and the inventory
			// holds neither a theme nor a bird with this id. Thanks to short-circuit evaluation
			// the id is parsed only when the level check passes, and a non-numeric id then throws
			// NumberFormatException.
			if (td.getLevelRequired() > GameContext.getInstance().userInfo.level
					&& !Inventory.getInstance().hasTheme(
							Integer.parseInt(td.getId()))
					&& !Inventory.getInstance().hasBird(
							Integer.parseInt(td.getId()))) {
				((ImageView) findViewById(R.id.image_offler_require_level))
						.setBackgroundResource(R.drawable.bg_level);
				findViewById(R.id.image_offler_require_level).setVisibility(View.VISIBLE);
				findViewById(R.id.offer_lock_frame).setVisibility(
						View.VISIBLE);
				findViewById(R.id.offler_require_level).setVisibility(
						View.VISIBLE);
				findViewById(R.id.item_image_bg).setVisibility(
						View.VISIBLE);
				findViewById(R.id.offler_stats).setVisibility(
						View.GONE);
				// Example: required level 12 gives the level_required string, a space, then 12.
				TextView requireLevelText = (TextView) findViewById(R.id.offler_require_level_text);
				requireLevelText
						.setTypeface(TypefaceUtils.getTypeface(context));
				requireLevelText.setText(context
						.getString(R.string.level_required)
						+ " "
						+ td.getLevelRequired());
				TextView statusText = (TextView) findViewById(R.id.status_text);
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils
								.getTypeface(context));
				statusText.setText(context.getString(R.string.buy));
				statusText.setTypeface(TypefaceUtils
						.getTypeface(context));
				((TextView) findViewById(R.id.gem_cost_ur))
						.setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils
								.getTypeface(context));
				// Runs after the price block, so a locked theme hides the badge whatever the price
				// block set.
				findViewById(R.id.item_status_container)
						.setVisibility(View.GONE);
			} else {
				// Unlocked: the lock overlay and required-level views go away, and the title,
				// image background and stats become visible.
				findViewById(R.id.offer_lock_frame).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.image_offler_require_level))
						.setVisibility(View.GONE);
				findViewById(R.id.offler_require_level).setVisibility(
						View.GONE);
				findViewById(R.id.item_image_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.item_title).setVisibility(View.VISIBLE);
				findViewById(R.id.offler_stats).setVisibility(View.VISIBLE);
			}

			// This block runs last and overrides the stats visibility chosen above, so backgrounds
			// never show stats. getCategory must not return null here, since equalsIgnoreCase is
			// called on it.
			if(td.getCategory().equalsIgnoreCase("background")) {
	            findViewById(R.id.offler_stats).setVisibility(View.GONE);
	            
	            // Owned backgrounds drop the badge and read owned, switched to used when the id
	            // matches the player's current theme.
	            if(td.isOwned()) {
					findViewById(R.id.item_status_container).setVisibility(View.GONE);
					((TextView) findViewById(R.id.gem_cost_ur)).setText("");
					((TextView) findViewById(R.id.gem_cost_ur))
							.setTypeface(TypefaceUtils.getTypeface(context));
					TextView statusText = (TextView) findViewById(R.id.status_text);
					((TextView) findViewById(R.id.status_text))
							.setTypeface(TypefaceUtils.getTypeface(context));
					statusText.setTypeface(TypefaceUtils.getTypeface(context));
					statusText.setText(context.getText(R.string.offer_owned));
	            	if (playerState.themeId.equalsIgnoreCase(td.getId())) {
						TextView selectedstatusText = (TextView) findViewById(R.id.status_text);
						((TextView) findViewById(R.id.status_text))
								.setTypeface(TypefaceUtils.getTypeface(context));
						selectedstatusText.setTypeface(TypefaceUtils.getTypeface(context));
						selectedstatusText.setText(context.getText(R.string.offer_used));
					} 
	            }
	            
			}
			else {          
	            // Other categories fill the stats rows with attack and defense values; defenceText
	            // and valueText are reused for both rows.
	            TextView defenceText = (TextView) findViewById(R.id.item_attack_icon);                          
	            defenceText.setTypeface(TypefaceUtils.getTypeface(context));
	            defenceText.setText(R.string.item_attack);
	            TextView valueText = (TextView) findViewById(R.id.item_attack);                         
	            valueText.setTypeface(TypefaceUtils.getTypeface(context));
	            valueText.setText(td.getAttack()+"");
	            
	            defenceText = (TextView) findViewById(R.id.item_defense_icon);                          
	            defenceText.setTypeface(TypefaceUtils.getTypeface(context));
	            defenceText.setText(R.string.item_defense);
	            valueText = (TextView) findViewById(R.id.item_defense);                         
	            valueText.setTypeface(TypefaceUtils.getTypeface(context));
	            valueText.setText(td.getDefense()+"");
			}
		} else if (this.data instanceof ItemData) {
			ItemData id = (ItemData) data;
			TextView titleView = (TextView) this.findViewById(R.id.item_title);
			titleView.setTypeface(TypefaceUtils.getTypeface(context));
			titleView.setText(id.getTitle());

			if(id.isNew())
				findViewById(R.id.sticker_new).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.sticker_new).setVisibility(View.INVISIBLE);
			
			if(id.isLimited() && GameContext.getInstance().userInfo.config.featureEnabled)
				findViewById(R.id.sticker_limited).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.sticker_limited).setVisibility(View.GONE);

			// Same badge rules as for themes, but the attack row here shows getPrice. A free item,
			// or one with both costs set, skips this block and keeps the inflated badge and attack
			// row.
			if (id.getGoldCost() == 0 && id.getGemCost() != 0) {
				findViewById(R.id.item_status_container).setBackgroundResource(
						R.drawable.background_offer_button_gems);
				findViewById(R.id.item_status_container).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.status_text)).setText("");
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils.getTypeface(context));
				TextView valText = (TextView) findViewById(R.id.gem_cost_ur);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setVisibility(View.VISIBLE);
				valText.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setText(id.getGemCost() + "");

				TextView defenceText = (TextView) findViewById(R.id.item_attack_icon);
				defenceText.setTypeface(TypefaceUtils.getTypeface(context));
				defenceText.setText(R.string.item_attack);
				TextView valueText = (TextView) findViewById(R.id.item_attack);
				valueText.setTypeface(TypefaceUtils.getTypeface(context));
				valueText.setText(id.getPrice() + "");

			} else if (id.getGoldCost() != 0 && id.getGemCost() == 0) {
				findViewById(R.id.item_status_container).setBackgroundResource(
						R.drawable.background_offer_button);
				findViewById(R.id.item_status_container).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.status_text)).setText("");
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils.getTypeface(context));
				TextView valText = (TextView) findViewById(R.id.gem_cost_ur);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setVisibility(View.VISIBLE);
				valText.setTypeface(TypefaceUtils.getTypeface(context));
				valText.setText(id.getGoldCost() + "");

				TextView defenceText = (TextView) findViewById(R.id.item_attack_icon);
				defenceText.setTypeface(TypefaceUtils.getTypeface(context));
				defenceText.setText(R.string.item_attack);
				TextView valueText = (TextView) findViewById(R.id.item_attack);
				valueText.setTypeface(TypefaceUtils.getTypeface(context));
				valueText.setText(id.getPrice() + "");
			}

			// Items lock only on level and hasItem; the id is parsed only when the level check
			// passes.
			if (id.getLevelRequired() > GameContext.getInstance().userInfo.level
					&& !Inventory.getInstance().hasItem(
							Integer.parseInt(id.getId()))) {
				((ImageView) findViewById(R.id.image_offler_require_level))
						.setBackgroundResource(R.drawable.bg_level);
				findViewById(R.id.image_offler_require_level).setVisibility(View.VISIBLE);
				findViewById(R.id.offer_lock_frame).setVisibility(
						View.VISIBLE);
				findViewById(R.id.offler_require_level).setVisibility(
						View.VISIBLE);
				findViewById(R.id.item_image_bg).setVisibility(
						View.VISIBLE);
				findViewById(R.id.offler_stats).setVisibility(
						View.GONE);
				TextView requireLevelText = (TextView) findViewById(R.id.offler_require_level_text);
				requireLevelText
						.setTypeface(TypefaceUtils.getTypeface(context));
				requireLevelText.setText(context
						.getString(R.string.level_required)
						+ " "
						+ id.getLevelRequired());
				TextView statusText = (TextView) findViewById(R.id.status_text);
				((TextView) findViewById(R.id.status_text))
						.setTypeface(TypefaceUtils
								.getTypeface(context));
				statusText.setText(context.getString(R.string.buy));
				statusText.setTypeface(TypefaceUtils
						.getTypeface(context));
				((TextView) findViewById(R.id.gem_cost_ur))
						.setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.gem_cost_ur))
						.setTypeface(TypefaceUtils
								.getTypeface(context));
				findViewById(R.id.item_status_container)
						.setVisibility(View.GONE);
			} else {
				// Unlocked items show the sale price in the defense row. Locked ones leave that
				// row as inflated, with the stats hidden.
				findViewById(R.id.offer_lock_frame).setVisibility(View.GONE);
				findViewById(R.id.image_offler_require_level).setVisibility(
						View.GONE);
				findViewById(R.id.offler_require_level).setVisibility(
						View.GONE);
				findViewById(R.id.item_image_bg).setVisibility(View.VISIBLE);
				findViewById(R.id.item_title).setVisibility(View.VISIBLE);
				findViewById(R.id.offler_stats).setVisibility(View.VISIBLE);

				TextView defenceText = (TextView) findViewById(R.id.item_defense_icon);
				defenceText.setTypeface(TypefaceUtils.getTypeface(context));
				defenceText.setText(R.string.item_defense);
				TextView valueText = (TextView) findViewById(R.id.item_defense);
				valueText.setTypeface(TypefaceUtils.getTypeface(context));
				valueText.setText(id.getSalePrice() + "");
			}

			// Cooldown views are always shown for items, whereas themes hide them. The formatted
			// duration is written to cooldown_time_bg, while cooldown_time only gets visibility
			// and typeface.
			TextView cooldownText = (TextView) findViewById(R.id.cooldown_time);
			cooldownText.setVisibility(View.VISIBLE);
			cooldownText.setTypeface(TypefaceUtils.getTypeface(context));
			findViewById(R.id.cooldown_time_bg).setVisibility(View.VISIBLE);
			TextView cooldownTimeText = (TextView) findViewById(R.id.cooldown_time_bg);
			cooldownTimeText.setTypeface(TypefaceUtils.getTypeface(context));
			// Under 60 minutes the value is shown in minutes only; 45 gives 45 followed by the
			// minute string.
			int cooldownTime = id.getDurationMinutes();
			if (cooldownTime < 60) {
				cooldownTimeText.setText(cooldownTime
						+ String.format(BirdGame.getInstance().mainActivity
								.getResources().getString(R.string.minute)));
			} else if (cooldownTime >= 60 && cooldownTime < 60 * 24) {
				// From 60 up to 1439 minutes it shows whole hours, plus minutes when they are
				// non-zero; 90 gives 1 hour 30 minutes, and 120 gives just 2 hours.
				int hour = cooldownTime / 60;
				int minute = cooldownTime % 60;
				if (minute == 0)
					cooldownTimeText.setText(hour
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.hour)));
				else
					cooldownTimeText.setText(hour
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.hour))
							+ " "
							+ minute
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.minute))
							+ " ");
			} else {
				// From one day up, hour holds the minutes left after whole days, and only its
				// whole hours are shown. For 1530: day 1, hour 90, restHour 1, so 1 day 1 hour,
				// and the 30 minutes are dropped.
				int day = cooldownTime / (24 * 60);
				int hour = cooldownTime % (24 * 60);
				int restHour = hour / 60;
				if (restHour == 0)
					cooldownTimeText.setText(day
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.day))
							+ " ");
				else
					cooldownTimeText.setText(day
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.day))
							+ " "
							+ restHour
							+ String.format(BirdGame.getInstance().mainActivity
									.getResources().getString(R.string.hour))
							+ " ");
			}
		}
	}

	/**
	 * Shows the bitmap and keeps a soft reference for loadFromCache, but unlike applyBitmap it
	 * leaves loaded and loading untouched.
	 */
	public void setBitmap(Bitmap bmp) {
		bitmapRef = new SoftReference<Bitmap>(bmp);
		ImageView v = (ImageView) findViewById(R.id.item_image);
		v.setImageBitmap(bmp);
	}
	
	/**
	 * True when no bitmap was ever stored or the garbage collector has cleared the soft reference.
	 */
	boolean isBitmapMissing() {
		if (bitmapRef == null || bitmapRef.get() == null)
			return true;
		else
			return false;
	}

	public FlingerData getData() {
		return data;
	}

	/**
	 * Clears the displayed image and drops the task reference. bitmapRef is kept, so loadFromCache
	 * can restore the image as long as the bitmap has not been reclaimed.
	 */
	public void recycle() {
		ImageView v = (ImageView) findViewById(R.id.item_image);
		v.setImageDrawable(null);
		imageTask = null;
	}

	/**
	 * The local loaded shadows the field: the return value reports a hit, while the field is only
	 * written, to false, on a miss.
	 */
	public boolean loadFromCache() {
		boolean loaded = false;
		if (isBitmapMissing()) {
			this.loaded = false;
		} else {
			ImageView v = (ImageView) findViewById(R.id.item_image);
			v.setImageBitmap(bitmapRef.get());
			loaded = true;
		}
		return loaded;
	}
	
	/**
	 * Same state change as ImageLoadTask.showBitmap: shows bmp, refreshes the soft reference and
	 * marks the load finished.
	 */
	public void applyBitmap(Bitmap bmp) {
		ImageView v = (ImageView) findViewById(R.id.item_image);
		v.setImageBitmap(bmp);
		loaded = true;
		bitmapRef = new SoftReference<Bitmap>(bmp);
		loading = false;
	}
}
