package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap mirrored on a PetLabItem of the right-hand parent list, so both parents
 * face each other; posted to the UI thread.
 */
class MirroredImageRunnable implements Runnable {
	final PetLabItem item;
	private final Bitmap bitmap;

	MirroredImageRunnable(PetLabItem item, Bitmap bitmap) {
		this.item = item;
		this.bitmap = bitmap;
	}

	public void run() {
		item.showBitmap(item.mirrorBitmap(bitmap));
	}
}
