package com.taldetor.android.ads;

import org.json.JSONObject;

/**
 * Starts an ad view with one provider; posted by AdLifecycleHelper.postAd with the session's ad
 * config.
 */
class AdSetupTask implements Runnable {

	final AdProvider provider;
	final JSONObject config;
	final TaldetorAdView adView;

	AdSetupTask(AdProvider provider, JSONObject config, TaldetorAdView adView) {
		this.provider = provider;
		this.config = config;
		this.adView = adView;
	}

	/**
	 * Keywords of the session's ad config, when it has any, replace the default ones.
	 */
	public void run() {
		adView.startProvider(provider);
		if (config.optString("keywords").length() > 0)
			adView.setKeywords(config.optString("keywords"));
	}
}
