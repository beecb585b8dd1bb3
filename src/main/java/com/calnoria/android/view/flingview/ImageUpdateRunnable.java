package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap on a PetLabItem; posted to the UI thread.
 */
class ImageUpdateRunnable implements Runnable {
	final PetLabItem item;
	private final Bitmap bitmap;

	ImageUpdateRunnable(PetLabItem item, Bitmap bitmap) {
		this.item = item;
		this.bitmap = bitmap;
	}

	public void run() {
		item.showBitmap(bitmap);
	}
}
