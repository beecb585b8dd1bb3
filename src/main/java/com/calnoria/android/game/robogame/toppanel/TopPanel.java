package com.calnoria.android.game.robogame.toppanel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.game.robogame.activity.ShopDialog;
import com.calnoria.bobots.R;

import garteto.birdgame.UserInfo;
import garteto.game.GameContext;
import garteto.game.Preferences;
import garteto.game2.GameStage;

/**
 * Android bar over the cage with the player's coins and feathers. Tapping the bar expands or
 * collapses it; expanded, it shows the shop tab, which opens the shop.
 */
public class TopPanel implements View.OnClickListener {

	final Activity activity;
	private final LinearLayout view;
	private final TextView coinText;
	private final TextView featherText;
	private final ImageView shopTab;

	public TopPanel(Activity activity) {
		this.activity = activity;
		view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		bar.setOnClickListener(this);
		coinText = new TextView(activity);
		coinText.setBackgroundResource(R.drawable.xml_top_bar_coin);
		featherText = new TextView(activity);
		featherText.setBackgroundResource(R.drawable.xml_top_bar_feather);
		bar.addView(coinText);
		bar.addView(featherText);
		shopTab = new ImageView(activity);
		shopTab.setImageResource(R.drawable.xml_tab_shop);
		shopTab.setOnClickListener(this);
		view.addView(bar);
		view.addView(shopTab);
	}

	public ViewGroup getView() {
		return view;
	}

	/**
	 * Shows the player's current values whenever the panel is shown.
	 */
	public void setVisibility(int visibility) {
		if (visibility == View.VISIBLE)
			refresh();
		view.setVisibility(visibility);
	}

	public void setExpanded(boolean expanded) {
		shopTab.setVisibility(expanded ? View.VISIBLE : View.GONE);
		// The open panel covers the cage's goal button, which slides out while it is open.
		if (GameStage.instance != null) {
			if (expanded)
				GameStage.instance.checkGoalLeft();
			else
				GameStage.instance.checkGoalRight();
		}
	}

	private boolean isExpanded() {
		return shopTab.getVisibility() == View.VISIBLE;
	}

	public void refresh() {
		UserInfo profile = GameContext.getInstance().userInfo;
		coinText.setText("" + profile.coins);
		featherText.setText("" + profile.feathers);
	}

	/**
	 * Chooses a language the player confirmed over the cage; saved, it applies from the next start.
	 */
	public void selectItem(String itemId, boolean save) {
		if (save)
			Preferences.getInstance().setLanguageNewVersion(itemId);
	}

	public void onClick(View v) {
		if (v == shopTab)
			new ShopDialog(activity).show();
		else
			setExpanded(!isExpanded());
	}
}
