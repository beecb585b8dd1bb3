/*
 * Pet lab view for one Bird, whose picture is fetched through FileCache into the shop cache
 * directory. The picture is decoded on the calling thread and passed to the main activity's UI
 * thread in a runnable holding this view and the bitmap. setBirdData derives the image URL from
 * the bird id, and loadImage and loadMirroredImage differ only in which runnable they post.
 * showBitmap displays a bitmap and keeps it for getImgBmp, and mirrorBitmap returns a flipped
 * copy.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;
import garteto.birdgame.Bird;
import garteto.cache.FileCache;
import garteto.util.GameMode;
import garteto.util.Toaster;

/**
 * Pet lab entry whose image comes from the file cache. Call setBirdData before loadImage or
 * loadMirroredImage, because it sets the image URL.
 */
public class PetLabItem extends RelativeLayout{

	private Context context;
	private String imageUrl;
	private Bitmap image;
	private Bird birdData;
	private boolean blocked = false;

	public PetLabItem(Context context) {
		super(context);
		this.context = context;
	}
	
	public PetLabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public boolean getBlockedFlag() {
		return blocked;
	}

	public void setBlockedFlag(boolean blocked) {
		this.blocked = blocked;
	}


	
	/**
	 * Does not store context, unlike the other two constructors.
	 */
	public PetLabItem (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public Bird getBirdData() {
		return birdData;
	}


	public Bitmap getImgBmp() {
		return image;
	}
	
	/**
	 * Example: bird id 7 gives the server URL followed by robogame/birds/7.png.
	 */
	public void setBirdData(Bird birdData) {
		this.birdData = birdData;
		imageUrl = GameMode.serverUrl + "robogame/birds/"
				+ birdData.id + ".png";
	}
	
	public void loadImage() {
		try {
			final String cacheDir = "/Android/data/com.calnoria.bobots/.cache/.shopcache/";
			File file = FileCache.getFile(imageUrl, cacheDir
					+ Toaster.getCacheFileName(imageUrl), null);
			FileInputStream in = new FileInputStream(file);
			Bitmap bmp = BitmapFactory
					.decodeStream(in);
			in.close();
			BirdGame.getInstance().mainActivity
					.runOnUiThread(new ImageUpdateRunnable(
							PetLabItem.this, bmp));
		} catch (Exception e) {
			// Any failure only prints the trace; nothing is posted to the UI thread and the
			// current image stays.
			e.printStackTrace();
		}
	}

	/**
	 * Same as loadImage but delivers the bitmap through MirroredImageRunnable.
	 */
	public void loadMirroredImage() {
		try {
			final String cacheDir = "/Android/data/com.calnoria.bobots/.cache/.shopcache/";
			File file = FileCache.getFile(imageUrl, cacheDir
					+ Toaster.getCacheFileName(imageUrl), null);
			FileInputStream in = new FileInputStream(file);
			Bitmap bmp = BitmapFactory
					.decodeStream(in);
			in.close();
			BirdGame.getInstance().mainActivity
					.runOnUiThread(new MirroredImageRunnable(
							PetLabItem.this, bmp));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Bitmap mirrorBitmap(Bitmap bmp) {
		Matrix matrix = new Matrix();
		// Scaling x by -1 flips the image horizontally; createBitmap applies the matrix with
		// filtering and returns a new bitmap covering all of bmp.
		matrix.postScale(-1, 1);

		return Bitmap.createBitmap(bmp, 0, 0,
				bmp.getWidth(), bmp.getHeight(), matrix, true);
	}
	
	public void showBitmap(Bitmap bitmap) {
		ImageView v = (ImageView) findViewById(R.id.pet_lab_item_image);
		v.setImageBitmap(bitmap);
		this.image = bitmap;
	}
}
