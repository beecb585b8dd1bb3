// Stand-in for the Mobclix SDK's MobclixAdViewListener: the callbacks of a MobclixAdView.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {

	void onSuccessfulLoad(MobclixAdView view);

	void onFailedLoad(MobclixAdView view, int errorCode);

	void onAdClick(MobclixAdView view);

	void onCustomAdTouchThrough(MobclixAdView view, String string);

	boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode);

	String keywords();

	String query();
}
