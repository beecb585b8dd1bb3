/*
 * Exercises the ad views under Robolectric. The first test posts a house banner through
 * AdLifecycleHelper with a keywords object. The second switches a TaldetorAdView between provider
 * children through Mobclix listener callbacks. The third fetches, page by page from a local game
 * server, the banner the activity refreshes, and the last has SinAdView pick its child view from
 * the provider it is given. Posting and refreshing go through the main looper, so those tests idle
 * it before reading the loaded URL.
 */
package com.taldetor.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;

import com.google.ads.GoogleAdView;
import com.mobclix.android.sdk.MobclixAdView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import garteto.start.Start;

@RunWith(RobolectricTestRunner.class)
public class TaldetorAdViewTest {

    @Test
    public void houseBannerStartsWithTheSessionKeywordsAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaldetorAdView adView = new TaldetorAdView(activity);
        AdLifecycleHelper.initMobclix(activity);
        // The keywords value "cats" ends up as the query of the banner URL checked below.
        AdLifecycleHelper.postAd(adView, AdProvider.TALDETOR, new JSONObject().put("keywords", "cats"), new Handler());
        // Runs what was posted to the main looper, including what postAd scheduled through the
        // Handler, before the view is inspected.
        ShadowLooper.idleMainLooper();
        assertEquals(AdProvider.TALDETOR, adView.provider);
        assertEquals(1, adView.getChildCount());
        assertTrue(Shadows.shadowOf((TaldetorBannerView) adView.getChildAt(0)).getLastLoadedUrl().endsWith("banner?keywords=cats"));
        AdLifecycleHelper.stopMobclix(activity, adView);
        // After stopping, the view is back on its first child.
        assertEquals(0, adView.getDisplayedChild());
    }

    @Test
    public void mobclixFailureShowsTheNetworkItNamesAndStopDropsAdMob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaldetorAdView adView = new TaldetorAdView(activity);
        adView.startProvider(AdProvider.MOBCLIX_ALL);
        // The assertions below use provider ordinals as child indexes, so the order of the four
        // children must follow the enum order.
        assertEquals(4, adView.getChildCount());
        TaldetorMobclixListener listener = new TaldetorMobclixListener(adView);
        // A failure naming the AdMob suballocation switches the display to the ADMOB child.
        listener.onFailedLoad(null, MobclixAdView.SUBALLOCATION_ADMOB);
        assertEquals(AdProvider.ADMOB.ordinal(), adView.getDisplayedChild());
        // A later successful load switches back to the MOBCLIX child.
        listener.onSuccessfulLoad(null);
        assertEquals(AdProvider.MOBCLIX.ordinal(), adView.getDisplayedChild());
        adView.stop();
        assertNull(adView.admobView);
        // Once stopped, the listener answers false when asked to open the AdMob allocation.
        assertEquals(false, listener.onOpenAllocationLoad(null, MobclixAdView.SUBALLOCATION_ADMOB));
    }

    /** The banner the game refreshes (on cage close) is a page of the server's house ads, each in turn. */
    @Test
    public void theRefreshedBannerShowsTheHouseAdsInTurn() throws Exception {
        Start start = Start.launch();
        String[] pages = new String[2];
        // Two refreshes in a row; after each, the page the banner last loaded is fetched over HTTP
        // and kept as text.
        for (int i = 0; i < 2; i++) {
            start.activity.refreshAds();
            ShadowLooper.idleMainLooper();
            InputStream page = new URL(Shadows.shadowOf(start.activity.adView.bannerView).getLastLoadedUrl()).openStream();
            pages[i] = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            page.close();
        }
        // The first refresh shows house ad 1 and the second ad 2 with its market link, so the
        // refreshes step through the ads in order; the page text is the failure message.
        assertTrue(pages[0], pages[0].contains("<img src=\"" + start.server.url() + "ads/1.png\""));
        assertTrue(pages[1], pages[1].contains("<a href=\"market://details?id=com.example.robots\"><img src=\"" + start.server.url() + "ads/2.png\""));
        start.server.stop();
    }

    /** A SinAdView asks the view of its provider for ads with the keywords. */
    @Test
    public void sinAdViewShowsItsProvidersAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SinAdView banner = new SinAdView(activity, null);
        // The provider is set before setKeywords, and the child is checked only after setKeywords.
        banner.provider = SinAdSource.TALDETOR;
        banner.setKeywords("cats");
        assertTrue(Shadows.shadowOf((TaldetorBannerView) banner.getChildAt(0)).getLastLoadedUrl().endsWith("banner?keywords=cats"));
        // The ADSENSE provider gives a GoogleAdView child instead of a Taldetor banner.
        SinAdView adsense = new SinAdView(activity, null);
        adsense.provider = SinAdSource.ADSENSE;
        adsense.setKeywords("cats");
        assertTrue(adsense.getChildAt(0) instanceof GoogleAdView);
    }
}
