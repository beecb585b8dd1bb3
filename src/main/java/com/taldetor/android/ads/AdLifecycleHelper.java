/*
 * Static helpers that post an AdSetupTask for a provider and config onto the given Handler, and
 * pair Mobclix activity create and stop calls with stopping a TaldetorAdView.
 */
package com.taldetor.android.ads;

import android.app.Activity;
import android.os.Handler;

import com.mobclix.android.sdk.Mobclix;

import org.json.JSONObject;

public class AdLifecycleHelper {

	public static void postAd(final TaldetorAdView adView, final AdProvider provider, final JSONObject config, Handler handler) {
		handler.post(new AdSetupTask(provider, config, adView));
	}

	public static void initMobclix(Activity act) {
		Mobclix.onCreate(act);
	}

	public static void stopMobclix(Activity act, TaldetorAdView adView) {
		Mobclix.onStop(act);

		// Stop the ad view.
		if (adView != null) {
			adView.stop();
		}
	}
}
