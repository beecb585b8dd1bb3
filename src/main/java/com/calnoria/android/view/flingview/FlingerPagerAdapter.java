package com.calnoria.android.view.flingview;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Pages of a FlingerController for its ViewPager. A page is built by the controller on first use
 * and kept in items, by page index, until items is cleared.
 */
public class FlingerPagerAdapter {

	final FlingerController controller;
	HashMap items = new HashMap();

	public FlingerPagerAdapter(FlingerController controller) {
		this.controller = controller;
	}

	public int getPageCount() {
		return controller.getPageCount();
	}

	public View getPage(ViewGroup group, int index) {
		View page = (View) items.get(index);
		if (page == null) {
			page = controller.createPageView(group, index);
			items.put(index, page);
		}
		return page;
	}

	/**
	 * Hands the pages to the pager again, e.g. after the controller's items changed.
	 */
	public void refresh() {
		controller.pager.setAdapter(this);
	}
}
