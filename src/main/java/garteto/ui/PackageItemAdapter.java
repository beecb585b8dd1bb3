package garteto.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.view.flingview.PackageItem;
import com.calnoria.bobots.R;

import java.util.List;

import garteto.birdgame.BirdSlot;

/**
 * The shop grid's tiles: each BirdSlot in a PackageItem with its name, price and currency. The
 * image's background is the tile's picture, which the shop hands on to the purchase dialogs.
 */
public class PackageItemAdapter extends ArrayAdapter {
	final BackgroundDialog dialog;
	private final Activity activity;
	private final int layout;

	public PackageItemAdapter(BackgroundDialog dialog, Activity activity, int layout, List slots) {
		super(activity, layout, slots);
		this.dialog = dialog;
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageItem row = (PackageItem) (convertView != null ? convertView : activity.getLayoutInflater().inflate(layout, null));
		BirdSlot slot = (BirdSlot) getItem(position);
		row.setPackageItemData(slot);
		row.findViewById(R.id.image).setBackgroundResource(R.drawable.common_image_missing_loading);
		((TextView) row.findViewById(R.id.title)).setText(slot.getName());
		((TextView) row.findViewById(R.id.price)).setText(activity.getString(R.string.shop_price_tag, slot.getPrice(),
				activity.getString(slot.isTreasurePrice() ? R.string.shopTreasuresSpecie : R.string.shopMineralsSpecie)));
		row.findViewById(R.id.parent).setOnClickListener(dialog);
		row.findViewById(R.id.purchaseLayout).setOnClickListener(dialog);
		return row;
	}
}
