package com.taldetor.android.ads;

/**
 * SinAd providers type
 */
public enum SinAdSource {
    /** No ad provider *. */
	NONE,
	
	ADSENSE,

	/**
	 * SinAdView.setKeywords has no ADMOB branch, so this value does nothing there.
	 */
	ADMOB,
	
	TALDETOR
}
