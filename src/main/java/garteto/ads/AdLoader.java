/*
 * Builds the ad request's JSON from the session's AdConfig and hands it to
 * AdLifecycleHelper.postAd.
 */
package garteto.ads;

import android.os.Handler;

import com.taldetor.android.ads.AdLifecycleHelper;
import com.taldetor.android.ads.AdProvider;
import com.taldetor.android.ads.TaldetorAdView;

import garteto.config.AdConfig;
import garteto.session.SessionHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {
	/**
	 * Posts a Taldetor ad with the session's ad config converted to JSON.
	 */
	public static void showTaldetorAd(TaldetorAdView adView) {
		JSONObject singularJSON = null;	
		try {
			AdConfig adConfig = SessionHolder.getInstance().getAdConfig();
			if(adConfig != null) {
				singularJSON = adConfig.toJson();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing config and a failed conversion both fall back to an empty object, so postAd
		// never gets null.
		if(singularJSON == null) {
			singularJSON = new JSONObject();
		}
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one.
		AdLifecycleHelper.postAd(adView, AdProvider.TALDETOR, singularJSON, new Handler());
	}
	
}
