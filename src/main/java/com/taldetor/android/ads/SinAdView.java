/*
 * LinearLayout that creates the AdSense or Taldetor banner child the first time keywords arrive
 * for the current provider, then passes later keyword sets to that same child. The public provider
 * field picks the branch, so it must be set before setKeywords. Changing it afterwards leaves any
 * child already added in place.
 */
package com.taldetor.android.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.AdView;
import com.google.ads.GoogleAdView;
import com.taldetor.android.AppLogger;

import garteto.util.ResourceUtils;

/**
 * LinearLayout whose keywords are routed to whichever view matches provider; only ADSENSE and
 * TALDETOR react, NONE and ADMOB fall to the default branch.
 */
public class SinAdView extends LinearLayout{

	private static final String TAG = "SinAd";

	public SinAdSource provider = SinAdSource.NONE;

	private GoogleAdView adsenseView = null;
	private AdView admobView = null;
	private TaldetorBannerView bannerView = null;

	int displayIndex = 0;

	boolean refreshEnabled = true;

	public SinAdView(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public void setKeywords(String keywords) {
		AppLogger.debug(TAG + ".setKeywords() - kewords:", keywords);

		Context context = getContext();
		switch (provider) {
			case ADSENSE: {
				// A new spec is built on every call from string resources looked up by name, so
				// only the keywords differ between calls.
				TaldetorAdSenseSpec adsenseSpec = (TaldetorAdSenseSpec) new TaldetorAdSenseSpec(context.getString(ResourceUtils.getStringId(context, "adsence_client_id")))
				.setCompanyName(context.getString(ResourceUtils.getStringId(context, "adsence_company_name")))
				.setAppName(context.getString(ResourceUtils.getStringId(context, "app_name")))
				.setKeywords(keywords)
				.setChannel(context.getString(ResourceUtils.getStringId(context, "adsence_channel_id")))
				.setAdType(AdType.TEXT_IMAGE)
				.setAdTestEnabled(false);
				// The view is created once and reused, so repeated keyword updates do not add
				// extra AdSense children.
				if (adsenseView == null) {
					adsenseView = new GoogleAdView(context);
					addView(adsenseView);
				}
				adsenseView.showAds(adsenseSpec);
				break;
			}

			case TALDETOR:
				if (bannerView == null) {
					// The cast requires the view's Context to be an Activity; any other context
					// throws ClassCastException.
					bannerView = new TaldetorBannerView((Activity) context);
					addView(bannerView);
				}
				// Later calls reach this same banner, which receives each new keyword set.
				bannerView.setKeywords(keywords);
				break;

			default:
				break;
		}
	}

	public void setRefreshEnabled(boolean refresh) {
		refreshEnabled = refresh;
	}
}
