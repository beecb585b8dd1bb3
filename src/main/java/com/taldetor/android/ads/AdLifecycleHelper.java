package com.taldetor.android.ads;

import android.app.Activity;
import android.os.Handler;

import com.mobclix.android.sdk.Mobclix;

import org.json.JSONObject;

public class AdLifecycleHelper {

	/**
	 * The setup runs on the handler's thread, not the caller's.
	 */
	public static void postAd(final TaldetorAdView sinAd, final AdProvider sinAdSource, final JSONObject data, Handler h) {
		h.post(new AdSetupTask(sinAdSource, data, sinAd));
	}

	public static void initMobclix(Activity act) {
		Mobclix.onCreate(act);
	}

	/**
	 * With a null view only Mobclix is stopped.
	 */
	public static void stopMobclix(Activity act, TaldetorAdView sinAdView) {
		Mobclix.onStop(act);

		// Stop the ad view.
		if (sinAdView != null) {
			sinAdView.stop();
		}
	}
}
