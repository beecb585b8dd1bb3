/*
 * A background thread that downloads the image for collection 1's current reward and decodes it
 * into the dialog's itemBitmap. It then posts an ItemImageSetter to the UI thread so the decoded
 * bitmap appears in the itemImage view.
 */
package garteto.ui;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calnoria.android.game.robogame.BirdGame;
import com.calnoria.bobots.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import garteto.cache.FileCache;
import garteto.game.Inventory;
import garteto.util.GameMode;
import garteto.util.Toaster;

class ItemImageLoader extends Thread
{
	final ItemStatsDialog dialog;

	ItemImageLoader(ItemStatsDialog itemStatsDialog)
	{
		dialog = itemStatsDialog;
	}

	public void run()
	{
		File tmpFile = null;
		// For example, a reward itemId of 7 gives serverUrl + "robogame/items/7.png".
		String imgFileURL = GameMode.serverUrl + "robogame/items/" + Inventory.getInstance().getReward(1).itemId + ".png";
		String targetFilePath = "/Android/data/com.calnoria.bobots/.cache/.shopcache/"
			+ Toaster.getCacheFileName(imgFileURL);
		try
		{
			tmpFile = FileCache.download(imgFileURL, targetFilePath, null);
			FileInputStream in = new FileInputStream(tmpFile);
			dialog.itemBitmap = BitmapFactory.decodeStream(in);
			in.close();
			ImageView imgView = (ImageView) dialog.findViewById(R.id.itemImage);
			// View changes must happen on the UI thread, so setting the image is posted rather
			// than done here.
			BirdGame.getInstance().runOnUiThread(new ItemImageSetter(this, imgView));
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			// On read or decode failure the file at the cache path is deleted if the download had
			// returned one.
			e.printStackTrace();
			if(tmpFile != null)
			{
				FileCache.delete(tmpFile.getPath());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if(tmpFile != null)
			{
				FileCache.delete(tmpFile.getPath());
			}
		}
	}
}
