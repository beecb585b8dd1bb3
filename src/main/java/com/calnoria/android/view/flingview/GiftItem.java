/*
 * Relative layout that only holds a Gift record for its owner to set and read back; it neither
 * renders the gift nor uses the stored context.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.birdgame.Gift;

public class GiftItem extends RelativeLayout {

	private Context context;
	private Gift giftData;

	public GiftItem(Context context) {
		super(context);
		this.context = context;
	}

	public GiftItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	

	public Gift getGiftData() {
		return giftData;
	}

	public void setGiftData(Gift giftData) {
		this.giftData = giftData;
	}
}
