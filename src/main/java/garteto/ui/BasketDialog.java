/*
 * Builds a message dialog whose text is filled in with the number of items in the list.
 */
package garteto.ui;

import android.app.Activity;

import com.calnoria.bobots.R;

import java.util.ArrayList;

import garteto.actors.BasketButton;

/**
 * Tells how many items the player's basket holds.
 */
public class BasketDialog extends MessageDialogBuilder {

	public BasketDialog(Activity activity, ArrayList items, BasketButton basket) {
		super(activity);
		setHeading(R.string.basket_title);
		// A null list is shown as zero items.
		setMessage(activity.getString(R.string.basket_message, items == null ? 0 : items.size()));
		setPositiveButton(android.R.string.ok, null);
	}
}
