package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import garteto.cache.FileCache;
import garteto.model.BreedLogEntry;
import garteto.util.Toaster;

/**
 * Row of the breed log (root of R.layout.breed_row): father, mother, elixir and result images.
 */
public class BreedLogItem extends RelativeLayout {

	BreedLogEntry data;

	public BreedLogItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBreedLogData(BreedLogEntry data) {
		this.data = data;
	}

	/**
	 * Loads baseUrl + id + ".png" through the file cache off the UI thread and shows it in the
	 * image view with the given id.
	 */
	public void loadImage(String id, int imageViewId, String baseUrl) {
		new RowImageTask((ImageView) findViewById(imageViewId)).execute(baseUrl + id + ".png");
	}

	static class RowImageTask extends AsyncTask<String, Integer, Bitmap> {
		private final ImageView view;

		RowImageTask(ImageView view) {
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				File file = FileCache.getFile(urls[0], "/Android/data/com.calnoria.bobots/.cache/.shopcache/" + Toaster.getCacheFileName(urls[0]), null);
				return BitmapFactory.decodeStream(new FileInputStream(file));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			view.setImageBitmap(bitmap);
		}
	}
}
