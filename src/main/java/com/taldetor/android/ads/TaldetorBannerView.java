package com.taldetor.android.ads;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import garteto.util.GameMode;

/**
 * House banner: a page of the game server, asked for with the current keywords.
 */
public class TaldetorBannerView extends WebView {

	public TaldetorBannerView(Activity activity) {
		super(activity);
		setWebChromeClient(new TaldetorBannerChromeClient(this));
	}

	public void setKeywords(String keywords) {
		loadUrl(GameMode.serverUrl + "banner?keywords=" + Uri.encode(keywords == null ? "" : keywords));
	}
}
