/*
 * ViewFlipper that rebuilds its children (AdSense, AdMob, Taldetor banner and Mobclix views) for a
 * chosen AdProvider and then sends the shared keywords to whichever of them exist. startProvider
 * must run first: it clears the old view references and children, builds the layout for the
 * provider, and calls setKeywords with KeywordManager's keywords. TaldetorMobclixListener reads
 * the package-private view fields and lastLoadTime to decide which child to show. stop pauses
 * Mobclix and releases the AdMob view.
 */
package com.taldetor.android.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.GoogleAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.taldetor.android.AppLogger;
import com.taldetor.android.KeywordManager;

import garteto.util.ResourceUtils;
import garteto.util.SdkInfo;

/**
 * ViewFlipper, alternates between AdSense, Socilain and others ad providers
 * depending on strategy.
 */
public class TaldetorAdView extends ViewFlipper {

	private static final String TAG = "SinAd";

	/**
	 * These defaults are raw pixels; initSizes overwrites both with 320x50 dp converted to pixels.
	 */
	private int adWidth = 320;
	private int adHeight = 50;

	GoogleAdView adsenseView = null;
	AdView admobView = null;
	TaldetorBannerView bannerView = null;
	private MobclixMMABannerXLAdView mobclixView = null;

	private String keywords = null;
	private boolean started = false;
	int displayIndex = 0;

	boolean refreshEnabled = true;

	/**
	 * Uptime of the last Mobclix event, starting at construction. The Mobclix listener logs the
	 * gap since this value and updates it.
	 */
	long lastLoadTime = android.os.SystemClock.uptimeMillis();

	public AdProvider provider = AdProvider.NONE;


	public TaldetorAdView(Context context) {
		super(context);
		initSizes();
	}

	public TaldetorAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	private void initSizes() {
		// Example: at density 1.5, 320 dp becomes 480 px and 50 dp becomes 75 px; the int cast
		// drops any fraction.
		adWidth = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getContext().getResources().getDisplayMetrics()));
		adHeight = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
	}

	/**
	 * Rebuilds all children for one provider. Child order is a contract: the Mobclix listener
	 * calls setDisplayedChild with AdProvider ordinals (TALDETOR 0, ADSENSE 1, ADMOB 2, MOBCLIX
	 * 3), so blank Views fill unused slots to keep the Mobclix view at index 3.
	 */
	public void startProvider(AdProvider providerType) {
		AppLogger.debug(TAG + ".startProvider() - provider:", providerType.toString());

		provider = providerType;

		// References are cleared along with the children, so setKeywords and the Mobclix listener
		// never reach views left over from a previous provider.
		adsenseView = null;
		admobView = null;
		bannerView = null;
		mobclixView = null;

		Context context = getContext();

		removeAllViews();


		switch (providerType) {
			case TALDETOR:
				bannerView = new TaldetorBannerView((Activity) getContext());
				addView(bannerView, adWidth, adHeight);
				break;
			case ADSENSE:
				// SDK version 4 or lower falls back to the Taldetor banner instead of the Google
				// view.
				if (SdkInfo.getSdkVersion() > 4) {
					adsenseView = new GoogleAdView(getContext());
					addView(adsenseView);
				} else {
					bannerView = new TaldetorBannerView((Activity) getContext());
					addView(bannerView, adWidth, adHeight);
				}
				break;
			case ADMOB:
				if (SdkInfo.getSdkVersion() > 4) {
					admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceUtils.getStringId(context, "admob_publisher_id")));
					admobView.setAdListener(new TaldetorAdViewAdListener(this));
					addView(admobView);
				} else {
					bannerView = new TaldetorBannerView((Activity) getContext());
					addView(bannerView, adWidth, adHeight);
				}
				break;
			case MOBCLIX:
				// Three placeholders put the Mobclix view at child index 3, which matches
				// AdProvider.MOBCLIX.ordinal().
				addView(new View(getContext()));
				addView(new View(getContext()));
				addView(new View(getContext()));
				// Create the ad view
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new TaldetorMobclixListener(this));
				break;
			case MOBCLIX_ADSENSE:
				// This placeholder takes index 0, so the AdSense view or fallback banner lands at
				// index 1 (the ADSENSE ordinal) and Mobclix at 3.
				addView(new View(getContext()));
				if (SdkInfo.getSdkVersion() > 4) {
					adsenseView = new GoogleAdView(getContext());
					addView(adsenseView);
				} else {
					bannerView = new TaldetorBannerView((Activity) getContext());
					addView(bannerView, adWidth, adHeight);
				}
				addView(new View(getContext()));

				// Create the ad view
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new TaldetorMobclixListener(this));
				break;
			case MOBCLIX_ADMOB:
				// Two placeholders put the AdMob view or fallback at index 2 and Mobclix at 3.
				addView(new View(getContext()));
				addView(new View(getContext()));

				if (SdkInfo.getSdkVersion() > 4) {
					admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceUtils.getStringId(context, "admob_publisher_id")));
					admobView.setAdListener(new TaldetorAdViewAdListener(this));
					addView(admobView);
				} else {
					bannerView = new TaldetorBannerView((Activity) getContext());
					addView(bannerView, adWidth, adHeight);
				}

				// Create the ad view
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new TaldetorMobclixListener(this));
				break;
			case MOBCLIX_TALDETOR:
				// The banner sits at index 0 (the TALDETOR ordinal), and two placeholders follow
				// so that Mobclix lands at 3.
				bannerView = new TaldetorBannerView((Activity) getContext());
				addView(bannerView, adWidth, adHeight);
				addView(new View(getContext()));
				addView(new View(getContext()));

				// Create the ad view
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new TaldetorMobclixListener(this));
				break;
			case MOBCLIX_ALL:
				// On SDK versions above 4, children 0 to 3 are the banner, AdSense, AdMob and
				// Mobclix, in AdProvider ordinal order.
				bannerView = new TaldetorBannerView((Activity) getContext());
				addView(bannerView, adWidth, adHeight);
				
				if (SdkInfo.getSdkVersion() > 4) {
					adsenseView = new GoogleAdView(getContext());
					addView(adsenseView);
				} else {
					bannerView = new TaldetorBannerView((Activity) getContext());
					addView(bannerView, adWidth, adHeight);
				}
				
				admobView = new AdView((Activity) context, AdSize.BANNER, context.getString(ResourceUtils.getStringId(context, "admob_publisher_id")));
				admobView.setAdListener(new TaldetorAdViewAdListener(this));
				addView(admobView);
				
				mobclixView = new MobclixMMABannerXLAdView((Activity) getContext());
				addView(mobclixView);
				mobclixView.addMobclixAdViewListener(new TaldetorMobclixListener(this));
				break;
			// NONE and ALL leave the flipper without children.
			default:
				break;
		}

		// The new children start loading at once with the keywords held by KeywordManager.
		setKeywords(KeywordManager.getInstance().getKeywords());

	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
		AppLogger.debug(TAG + ".setKeywords() - kewords:", keywords);

		Context context = getContext();
		// Each child that exists gets the same keywords; with MOBCLIX alone, none of the three
		// branches runs.
		if (adsenseView != null) {
			showAdSense(keywords, context);
		} 
		if (admobView != null) {
			AdRequest adRequest = new AdRequest();

			if (keywords != null) {
				// Spaces become commas before the split, so "red shoes" yields red and shoes. "a,
				// b" yields a, an empty entry and b, and the empty entry is still passed to
				// addKeyword.
				String[] keywordList = keywords.replaceAll(" ", ",").split(",");
				for (String k : keywordList) {
					adRequest.addKeyword(k);
				}
			}
			// A null keyword string still loads an ad, only without keywords.
			admobView.loadAd(adRequest);
		}
		if (bannerView != null) {
			bannerView.setKeywords(keywords);
		}
	}

	private void showAdSense(String keywords, Context context) {
		TaldetorAdSenseSpec adsenseSpec = (TaldetorAdSenseSpec) new TaldetorAdSenseSpec(context.getString(ResourceUtils.getStringId(context, "adsence_client_id")))
			.setCompanyName(context.getString(ResourceUtils.getStringId(context, "adsence_company_name"))).setAppName(context.getString(ResourceUtils.getStringId(context, "app_name")))
			.setKeywords(keywords).setChannel(context.getString(ResourceUtils.getStringId(context, "adsence_channel_id")))
			.setAdType(AdType.TEXT_IMAGE)
			.setAdTestEnabled(false);
		adsenseView.showAds(adsenseSpec);
	}

	public void stop() {
		AppLogger.debug("stop()");

		if (mobclixView != null) {
			// Mobclix is paused, not released, and its reference is kept.
			mobclixView.pause();
		}
		if (admobView != null) {
			try {
				// destroy is only called from Froyo on; any exception is printed and ignored.
				if(SdkInfo.getSdkVersion() >= Build.VERSION_CODES.FROYO){
					admobView.destroy();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the reference makes a later setKeywords skip AdMob and stops the Mobclix
			// listener from switching to it. The child itself stays in the flipper.
			admobView = null;
		}
	}

	public void setRefreshEnabled(boolean refresh) {
		refreshEnabled = refresh;
	}
}
