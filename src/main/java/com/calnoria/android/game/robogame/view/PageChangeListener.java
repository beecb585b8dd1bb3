package com.calnoria.android.game.robogame.view;

/**
 * Told by ViewPager when the shown page changes.
 */
public interface PageChangeListener {

	public void onPageScrollStateChanged(int state);

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	public void onPageSelected(int position);
}
