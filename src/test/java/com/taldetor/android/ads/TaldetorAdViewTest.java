package com.taldetor.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;

import com.mobclix.android.sdk.MobclixAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaldetorAdViewTest {

    @Test
    public void houseBannerStartsWithTheSessionKeywordsAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaldetorAdView adView = new TaldetorAdView(activity);
        AdLifecycleHelper.initMobclix(activity);
        AdLifecycleHelper.postAd(adView, AdProvider.TALDETOR, new JSONObject().put("keywords", "cats"), new Handler());
        ShadowLooper.idleMainLooper();
        assertEquals(AdProvider.TALDETOR, adView.provider);
        assertEquals(1, adView.getChildCount());
        assertTrue(Shadows.shadowOf((TaldetorBannerView) adView.getChildAt(0)).getLastLoadedUrl().endsWith("banner?keywords=cats"));
        AdLifecycleHelper.stopMobclix(activity, adView);
        assertEquals(0, adView.getDisplayedChild());
    }

    @Test
    public void mobclixFailureShowsTheNetworkItNamesAndStopDropsAdMob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaldetorAdView adView = new TaldetorAdView(activity);
        adView.startProvider(AdProvider.MOBCLIX_ALL);
        assertEquals(4, adView.getChildCount());
        TaldetorMobclixListener listener = new TaldetorMobclixListener(adView);
        listener.onFailedLoad(null, MobclixAdView.SUBALLOCATION_ADMOB);
        assertEquals(AdProvider.ADMOB.ordinal(), adView.getDisplayedChild());
        listener.onSuccessfulLoad(null);
        assertEquals(AdProvider.MOBCLIX.ordinal(), adView.getDisplayedChild());
        adView.stop2();
        assertNull(adView.admobView);
        assertEquals(false, listener.onOpenAllocationLoad(null, MobclixAdView.SUBALLOCATION_ADMOB));
    }
}
