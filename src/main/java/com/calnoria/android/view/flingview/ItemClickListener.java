package com.calnoria.android.view.flingview;

/**
 * Told by FlingerController which card was tapped.
 */
public interface ItemClickListener {

	public void onItemClick(FlingerItem item);
}
