/*
 * AdMob listener attached by TaldetorAdView; each callback only logs the event and never changes
 * the displayed child or reloads an ad.
 */
package com.taldetor.android.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest.ErrorCode;
import com.taldetor.android.AppLogger;

class TaldetorAdViewAdListener implements AdListener {

	final TaldetorAdView owner;

	TaldetorAdViewAdListener(TaldetorAdView owner) {
		this.owner = owner;
	}


	@Override
	public void onDismissScreen(Ad ad) {
		AppLogger.debug("TaldetorAdView - ", "onDismissScreen() - ad:", ad);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
		// A failure is only logged, so the AdMob child stays as it is until Mobclix or setKeywords
		// changes something.
		AppLogger.debug("TaldetorAdView - ", "onFailedToReceiveAd() - ad:", ad, " errorCode:", errorCode);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		AppLogger.debug("TaldetorAdView - ", "onLeaveApplication() - ad:", ad);
	}

	@Override
	public void onPresentScreen(Ad ad) {
		AppLogger.debug("TaldetorAdView - ", "onPresentScreen() - ad:", ad);
	}

	@Override
	public void onReceiveAd(Ad ad) {
		AppLogger.debug("TaldetorAdView - ", "onReceiveAd() - ad:", ad);
	}
}
