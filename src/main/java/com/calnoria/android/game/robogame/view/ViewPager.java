package com.calnoria.android.game.robogame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewAnimator;

import com.calnoria.android.view.flingview.FlingerPagerAdapter;

/**
 * Horizontal pager: shows one page of its adapter at a time; a fling to the left shows the next
 * page, a fling to the right the previous one.
 */
public class ViewPager extends ViewAnimator {

	private PageChangeListener listener;
	private final GestureDetector detector;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new FlingListener());
	}

	/**
	 * Builds every page of the adapter anew and stays on the current page while it exists.
	 */
	public void setAdapter(FlingerPagerAdapter adapter) {
		int current = getDisplayedChild();
		removeAllViews();
		for (int i = 0; i < adapter.getPageCount(); i++) {
			addView(adapter.getPage(this, i));
		}
		if (current < getChildCount())
			setDisplayedChild(current);
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Pages outside the adapter are ignored. Without animations a smooth scroll is a plain switch.
	 */
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (item < 0 || item >= getChildCount())
			return;
		setDisplayedChild(item);
		if (listener != null)
			listener.onPageSelected(item);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Math.abs(velocityX) <= Math.abs(velocityY))
				return false;
			setCurrentItem(getDisplayedChild() + (velocityX < 0 ? 1 : -1), true);
			return true;
		}
	}
}
