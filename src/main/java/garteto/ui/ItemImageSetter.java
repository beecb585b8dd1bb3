/*
 * A Runnable, posted to the UI thread, that shows the loader dialog's decoded bitmap in the given
 * image view.
 */
package garteto.ui;

import android.widget.ImageView;

class ItemImageSetter implements Runnable
{
	private final ImageView imageView;
	final ItemImageLoader loader;

	ItemImageSetter(ItemImageLoader itemImageLoader, ImageView img)
	{
		super();
		loader = itemImageLoader;
		imageView = img;
	}

	public void run()
	{
		// Reads itemBitmap at run time; the loader sets it before posting.
		imageView.setImageBitmap(loader.dialog.itemBitmap);
	}
}
