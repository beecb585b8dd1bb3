/*
 * Mobclix listener that drives TaldetorAdView's flipper. A successful load shows the Mobclix
 * child, while failure and open-allocation codes switch to the AdMob, AdSense or Taldetor child,
 * but only when that view exists on the owner. It relies on the owner's children sitting at
 * AdProvider ordinal indexes and shares owner.lastLoadTime to log the seconds between events. The
 * keywords handed to Mobclix come from KeywordManager.
 */
package com.taldetor.android.ads;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.taldetor.android.AppLogger;
import com.taldetor.android.KeywordManager;

class TaldetorMobclixListener implements MobclixAdViewListener {
	
	final TaldetorAdView owner;
	
	TaldetorMobclixListener(TaldetorAdView owner){
		this.owner = owner;
	}

	@Override
	public void onSuccessfulLoad (MobclixAdView view) {
		long curTime = android.os.SystemClock.uptimeMillis();
		// Example: for events 45,500 ms apart, integer division logs 45 seconds.
		AppLogger.debug("TaldetorAdView - ", "MobclixAdvertisingView", "The ad request was successful!  time between events: ", ((curTime - owner.lastLoadTime) / 1000), " seconds mobclixIdx:", AdProvider.MOBCLIX.ordinal());
		owner.lastLoadTime = curTime;
		owner.setDisplayedChild(AdProvider.MOBCLIX.ordinal());
	}
	
	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		long curTime = android.os.SystemClock.uptimeMillis();
		AppLogger.debug("TaldetorAdView - ", "Mobclix.onFailedLoad() - The ad request failed with error code: ", errorCode, " time between events: ", ((curTime - owner.lastLoadTime) / 1000), " seconds");
		// A suballocation code switches children only when the matching view was built; otherwise
		// the displayed child does not change.
		if (errorCode == MobclixAdView.SUBALLOCATION_ADMOB && owner.admobView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onFailedLoad() admob:", AdProvider.ADMOB.ordinal());
			owner.setDisplayedChild(AdProvider.ADMOB.ordinal());
		}
		if (errorCode == MobclixAdView.SUBALLOCATION_GOOGLE && owner.adsenseView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onFailedLoad() google:", AdProvider.ADSENSE.ordinal());
			owner.setDisplayedChild(AdProvider.ADSENSE.ordinal());
		}
		if (errorCode == MobclixAdView.SUBALLOCATION_OTHER && owner.bannerView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onFailedLoad() other:", AdProvider.TALDETOR.ordinal());
			owner.setDisplayedChild(AdProvider.TALDETOR.ordinal());
		}
		// The timestamp is updated on every failure, whether or not a child was switched.
		owner.lastLoadTime = curTime;
	}		
	
	@Override
	public void onAdClick (MobclixAdView view) { 
		AppLogger.debug("TaldetorAdView - ", "Mobclix.onAdClick() Ad clicked!");
	}
	
	@Override
	public void onCustomAdTouchThrough (MobclixAdView view, String string) { 
		AppLogger.debug("TaldetorAdView - ", "Mobclix.onCustomAdTouchThrough()", "The custom ad responded with '", string, "' when touched!");
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode) {
		// The method returns true only when a matching child was shown for the allocation code.
		boolean processed = true;
		long curTime = android.os.SystemClock.uptimeMillis();
		AppLogger.debug("Mobclix.onOpenAllocationLoad", "The ad request returned open allocation code: ", openAllocationCode, " time between events: ", ((curTime - owner.lastLoadTime) / 1000), " seconds");
		if (openAllocationCode == MobclixAdView.SUBALLOCATION_GOOGLE && owner.adsenseView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onOpenAllocationLoad() google code:", openAllocationCode, " SUBALLOCATION_GOOGLE:", MobclixAdView.SUBALLOCATION_GOOGLE);
			owner.setDisplayedChild(AdProvider.ADSENSE.ordinal());
		} else if (openAllocationCode == MobclixAdView.SUBALLOCATION_ADMOB && owner.admobView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onOpenAllocationLoad() admob code:", openAllocationCode, " SUBALLOCATION_ADMOB:", MobclixAdView.SUBALLOCATION_ADMOB);
			owner.setDisplayedChild(AdProvider.ADMOB.ordinal());
		} else if (openAllocationCode == MobclixAdView.SUBALLOCATION_OTHER && owner.bannerView != null) {
			AppLogger.debug("TaldetorAdView - ", "Mobclix.onOpenAllocationLoad() taldetor code:", openAllocationCode, " SUBALLOCATION_OTHER:", MobclixAdView.SUBALLOCATION_OTHER);
			owner.setDisplayedChild(AdProvider.TALDETOR.ordinal());
		} else {
			// Only the unhandled path updates lastLoadTime, so after a handled allocation the next
			// gap is measured from the earlier event.
			owner.lastLoadTime = curTime;
			processed = false;
		}
		return processed;
	}
	
    @Override
    public String keywords() {
        // Each call reads the current shared keywords from KeywordManager; nothing is stored here.
        return  KeywordManager.getInstance().getKeywords();
    }
    
    @Override
    public String query() {
        // The same fixed string is returned on every call.
        return "query";
    }
}
