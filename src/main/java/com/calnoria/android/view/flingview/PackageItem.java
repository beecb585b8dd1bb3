/*
 * Relative layout that carries a BirdSlot record, set and read back by its owner, with no drawing
 * of its own.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.birdgame.BirdSlot;

public class PackageItem extends RelativeLayout {

	private Context context;
	private BirdSlot packageData;

	public PackageItem(Context context) {
		super(context);
		this.context = context;
		
	}

	/**
	 * Only the one-argument constructor stores context; views built from XML through these two
	 * constructors keep it null.
	 */
	public PackageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PackageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPackageItemData(BirdSlot packageData) {
		this.packageData = packageData;
	}
	
	public BirdSlot getPackageItemData() {
		return this.packageData;
	}

}
