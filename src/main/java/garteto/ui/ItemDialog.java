/*
 * A message dialog with the card heading and an OK button that cancels it. setItem puts the item's
 * name in as the message.
 */
package garteto.ui;

import android.app.Activity;

import com.calnoria.bobots.R;

import garteto.birdgame.ItemDef;

/**
 * Shows the card just collected.
 */
public class ItemDialog extends MessageDialogBuilder {

	public ItemDialog(Activity activity) {
		super(activity);
		setHeading(R.string.card_title);
		setPositiveButton(android.R.string.ok, null);
	}

	public void setItem(ItemDef item) {
		setMessage(item.name);
	}
}
