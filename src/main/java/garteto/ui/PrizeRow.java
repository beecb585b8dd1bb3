/*
 * Builds a prize row from the atlas and keeps it in step with the dialog's inventory. The
 * constructor lays out an icon and a count label for each bundle entry, puts the claim button at
 * the right edge and calls both refresh methods. They must run again whenever inventory quantities
 * change. The claim button's listener is this row, and a press passes the bundle to
 * dialog.claimBonus.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import java.util.ArrayList;

import garteto.actors.BasketButton2;
import garteto.actors.BirdSelectionListener;
import garteto.birdgame.ItemBundle;
import garteto.birdgame.ItemRef;
import garteto.birdgame.ShopItem;
import garteto.game2.GameStage;
import garteto.util.ActorUtils;

/**
 * One prize bundle: the goods it needs, each with "owned/needed", and a claim button that is shown
 * only while every good is in stock.
 */
class PrizeRow extends Group implements BirdSelectionListener {
	final FreeSpinDialog dialog;
	private final ItemBundle bundle;
	/**
	 * The labels are kept in the same order as bundle.items, so index i in both refers to the same
	 * good.
	 */
	private final ArrayList counts = new ArrayList();
	private final BasketButton2 claimButton;

	PrizeRow(FreeSpinDialog dialog, TextureAtlas atlas, ItemBundle bundle) {
		this.dialog = dialog;
		this.bundle = bundle;
		AtlasRegion region = atlas.findRegion("prize");
		ActorUtils.placeFromRegion(this, region, 0);
		setHeight(region.packedHeight);
		addActor(new Image(region));

		// Icons are placed side by side from the left, each step moving x by the icon's width. Two
		// 40-wide icons land at x 0 and 40, each with its label at the same x.
		float x = 0;
		for (int i = 0; i < bundle.items.size(); i++) {
			Image icon = new Image(atlas.findRegion("img" + ((ItemRef) bundle.items.get(i)).itemId));
			icon.setX(x);
			addActor(icon);
			Label count = new Label("", new LabelStyle(GameStage.instance.cooperFont, Color.WHITE));
			count.setX(x);
			addActor(count);
			counts.add(count);
			x += icon.getWidth();
		}
		claimButton = new BasketButton2(atlas.findRegion("claimBtn"), atlas.findRegion("claimBtnPressed"));
		// The button is right-aligned against the prize region's packed width, the width of the
		// row's background image.
		claimButton.setX(region.packedWidth - claimButton.getWidth());
		claimButton.clickListener = this;
		addActor(claimButton);
		refreshCounts();
		refreshButton();
	}

	private ShopItem stock(int i) {
		// Maps the entry's itemId to the dialog's inventory entry, so the counts and the claim
		// check read the same ShopItem.
		return (ShopItem) dialog.inventory.get(((ItemRef) bundle.items.get(i)).itemId);
	}

	void refreshCounts() {
		for (int i = 0; i < counts.size(); i++) {
			((Label) counts.get(i)).setText(stock(i).quantity + "/" + ((ItemRef) bundle.items.get(i)).amount);
		}
	}

	void refreshButton() {
		boolean canClaim = true;
		for (int i = 0; i < bundle.items.size(); i++) {
			// canClaim stays true only if every entry has quantity at least equal to its amount.
			// Counts of 3/2 and 1/2 give false. An empty bundle leaves it true.
			canClaim &= stock(i).quantity >= ((ItemRef) bundle.items.get(i)).amount;
		}
		claimButton.setVisible(canClaim);
		// Visibility and touchability are both set from the same check, so the button appears and
		// takes touches together.
		claimButton.setTouchable(canClaim ? Touchable.enabled : Touchable.disabled);
	}

	@Override
	public void onSelect(BasketButton2 button) {
		dialog.claimBonus(bundle);
	}
}
