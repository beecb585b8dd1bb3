package com.calnoria.android.view.flingview;

/**
 * Told by FlingerView its size after each measure pass.
 */
public interface MeasureListener {

	public void onMeasured(int width, int height);
}
