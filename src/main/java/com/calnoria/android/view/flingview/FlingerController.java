/*
 * Splits a flat list of shop records into pages of rows entries each and serves them to a
 * ViewPager via FlingerPagerAdapter, which is built around this controller. createPageView turns
 * one page index into a centered LinearLayout of FlingerItem views. It records each view in
 * itemViews and posts it to a handler running on a background looper thread. Entry clicks become
 * the selected item and go to the ItemClickListener, and page selections update currentPage.
 * recycleItems clears every recorded view's image and stops that thread.
 */
package com.calnoria.android.view.flingview;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnoria.android.game.robogame.view.PageChangeListener;
import com.calnoria.android.game.robogame.view.ViewPager;
import com.calnoria.bobots.R;

import java.util.ArrayList;

import garteto.util.ActionListener;

public class FlingerController implements View.OnClickListener, PageChangeListener,
		ActionListener {

	private int rows;
	private int columns;
	private int currentPage = 0;
	
	ViewPager pager;
	Activity activity;
	Handler handler;
	FlingerPagerAdapter adapter;
	private ArrayList items = new ArrayList();
	private ArrayList itemViews = new ArrayList();
	private ItemClickListener listener;
	private ViewGroup container = null;
	private FlingerItem selectedItem;
	private ViewGroup parent;

	public FlingerController(Activity activity, ArrayList items, int columns,
			int rows, ViewGroup parent) {
		this.activity = activity;
		this.items = items;
		this.columns = columns;
		this.rows = rows;
		this.parent = parent;
		// A dedicated looper thread handles the per-item messages posted in createPageView off the
		// UI thread, until recycleItems quits it.
		HandlerThread thread = new HandlerThread("imgLoadThread", 9);
		thread.start();
		handler = new FlingerHandler(this, thread.getLooper());

		// prevent division by 0
		if (this.rows <= 0)
			this.rows = 1;
		if (this.columns <= 0)
			this.columns = 1;
		
		// rows is clamped before the adapter is attached because getPageCount divides by it. The
		// parent must contain the flinger_view_pager view.
		pager = (ViewPager) parent.findViewById(R.id.flinger_view_pager);
		adapter = new FlingerPagerAdapter(this);

		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		getPageCount();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
	}

	public void updateItems(ArrayList items) {
		int prevCount = getPageCount();
		int currCount = items.size();
		int deltaCount = currCount - this.items.size();

		this.items = items;
		Math.abs(getPageCount() - prevCount);

		// The listener is off while itemViews and the adapter's list are cleared and refreshed, so
		// page callbacks fired by the refresh cannot change currentPage.
		pager.setOnPageChangeListener(null);
		itemViews.clear();
		adapter.items.clear();
		adapter.refresh();
		pager.setOnPageChangeListener(this);
	}
	/**
	 * Rounds up: a page holds rows items, so 7 items at 3 rows gives 2 full pages plus 1 partial.
	 * An empty list gives 0.
	 */
	public int getPageCount() {
		int numPages = items.size() / rows;
		numPages += items.size() % rows == 0 ? 0 : 1;
		return numPages;
	}

	public void goToPage(int page, boolean smoothScroll) {
		if (adapter != null && page < adapter.getPageCount())
			pager.setCurrentItem(page, smoothScroll);
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v instanceof FlingerItem) {
			FlingerItem item = (FlingerItem) v;
			// Stored before the listener runs, so getSelectedItem already returns this item inside
			// onItemClick.
			selectedItem = item;
			if (listener != null && item != null)
				listener.onItemClick(item);
		}
	}	
	
	public FlingerItem getSelectedItem() {
		return selectedItem;
	}


	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Each item is recycled in its own try, so one failure does not stop the rest.
	 * Then the image thread quits: the shop recycles its items when it is dismissed.
	 */
	public void recycleItems() {
		for (int i = 0; i < itemViews.size(); i++) {
			try {
				FlingerItem item = (FlingerItem) itemViews.get(i);
				item.recycle();
			} catch (Exception e) {

			}
		}
		// Once the looper quits, messages from any later createPageView call are not delivered, so
		// this should be the last call.
		handler.getLooper().quit();
	}

	public View createPageView(ViewGroup group, int index) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);

		// With rows 3 and 7 items, page 2 starts at index 6 and holds only that item. A page past
		// the end comes back as an empty layout.
		int i = rows * index;
		for (int j = 0; j < rows && i < items.size(); j++, i++) {
			FlingerItem item = (FlingerItem) LayoutInflater.from(activity)
					.inflate(R.layout.item_model_flingerlayout, null);
			item.setOnClickListener(this);
			item
					.setData((FlingerData) items.get(i));
			itemViews.add(item);
			handler.obtainMessage(0, item).sendToTarget();
			layout.addView(item);
		}
		return layout;
	}


}
