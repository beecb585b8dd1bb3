package com.taldetor.android.ads;

/**
 * SinAd providers type. The ordinals of TALDETOR, ADSENSE, ADMOB and MOBCLIX
 * also serve as child indexes in TaldetorAdView.
 */
public enum AdProvider {
	/**
	 * Keep these four first and in this order; their ordinals are the flipper's child indexes.
	 */
	TALDETOR,

	ADSENSE,

	ADMOB,

	MOBCLIX,
	MOBCLIX_ADSENSE,
	MOBCLIX_ADMOB,		
	MOBCLIX_TALDETOR,
	MOBCLIX_ALL,

	NONE,
	
	ALL
}
