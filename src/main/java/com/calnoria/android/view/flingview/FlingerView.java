/*
 * Linear layout that reports its measured size to a MeasureListener after each measure pass.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlingerView extends LinearLayout {
	MeasureListener measureListener = null;

	public FlingerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlingerView(Context context) {
		super(context);
	}

	/**
	 * The size is read after super.onMeasure so it holds this pass's result. The listener fires on
	 * every pass, including repeats with the same size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		if (measureListener != null)
			measureListener.onMeasured(width, height);
	}

	public void setMeasureListener(MeasureListener l) {
		measureListener = l;
	}

}
