package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import com.calnoria.bobots.R;
import garteto.cache.FileCache;
import garteto.util.Toaster;

/**
 * item must be set before execute. loadBitmap uses it for the placeholder, and showBitmap writes
 * its image fields.
 */
class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
	FlingerItem item;

	@Override
	protected Bitmap doInBackground(String... paths) {
		return loadBitmap(paths);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		onProgress(progress);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	/**
	 * Only paths[0] is used. The cache file name is the cache dir plus Toaster.getCacheFileName of the
	 * path. Any exception falls back to the missing-image drawable. If decodeStream returns null
	 * without throwing, null is passed on.
	 */
	protected Bitmap loadBitmap(String... paths) {
		String path = paths[0];
		final String cacheDir = "/Android/data/com.calnoria.bobots/.cache/.shopcache/";
		String cachePath = cacheDir + Toaster.getCacheFileName(path);
		Bitmap bmp;
		try {
			File file = FileCache
					.getFile(path, cachePath, null);
			FileInputStream in = new FileInputStream(file);
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			bmp = BitmapFactory.decodeResource(item.getResources(),
					R.drawable.common_image_missing_loading);
		}
		return bmp;
	}

	protected void onProgress(Integer... progress) {

	}

	/**
	 * Runs on the UI thread and marks the item loaded and not loading, matching
	 * FlingerItem.applyBitmap.
	 */
	protected void showBitmap(Bitmap bitmap) {
		ImageView v = (ImageView) item.findViewById(R.id.item_image);
		v.setImageBitmap(bitmap);
		item.loaded = true;
		item.bitmapRef = new SoftReference<Bitmap>(bitmap);
		item.loading = false;
	}
}
