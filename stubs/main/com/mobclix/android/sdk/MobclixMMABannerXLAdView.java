// Stand-in for the Mobclix SDK's MobclixMMABannerXLAdView: the 300x50 banner, as MobclixAdView.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Activity activity) {
		super(activity);
	}
}
