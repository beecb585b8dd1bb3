// Stand-in for the old AdSense-for-apps SDK's GoogleAdView: an empty view; showAds shows no ad.
package com.google.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class GoogleAdView extends FrameLayout {

	public GoogleAdView(Context context) {
		super(context);
	}

	public void showAds(AdSenseSpec spec) {
	}
}
