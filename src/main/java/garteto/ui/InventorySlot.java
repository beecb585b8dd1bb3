/*
 * Builds one slot from a texture atlas. The group takes its position and size from the slot region
 * and stacks the slot image, the icon and the count label. refresh reads the quantity from the
 * ShopItem held here, so it must be called again after that quantity changes.
 */
package garteto.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import garteto.birdgame.ShopItem;
import garteto.game2.GameStage;
import garteto.util.ActorUtils;

/**
 * One roulette good in the inventory row: its slot art, its icon (named "img", the target of the
 * prize flight) and the quantity owned.
 */
class InventorySlot extends Group {
	final FreeSpinDialog dialog;
	private final ShopItem item;
	private final Label count;

	InventorySlot(FreeSpinDialog dialog, TextureAtlas atlas, String regionName, ShopItem item, float dx) {
		this.dialog = dialog;
		this.item = item;
		AtlasRegion region = atlas.findRegion(regionName);
		ActorUtils.placeFromRegion(this, region, dx);
		setWidth(region.packedWidth);
		setHeight(region.packedHeight);
		addActor(new Image(region));

		// Icon regions are named "img" plus the item id, so item 4 uses "img4". The icon is
		// centred with the slot size set just above.
		Image icon = new Image(atlas.findRegion("img" + item.id));
		icon.setName("img");
		icon.setX((getWidth() - icon.getWidth()) / 2);
		icon.setY((getHeight() - icon.getHeight()) / 2);
		addActor(icon);

		count = new Label("", new LabelStyle(GameStage.instance.cooperFont, Color.WHITE));
		addActor(count);
		// Fills the label once so a new slot shows the current quantity.
		refresh();
	}

	void refresh() {
		count.setText(String.valueOf(item.quantity));
	}
}
