package com.taldetor.android.ads;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taldetor.android.AppLogger;

/**
 * Chrome client of the banner page: logs JavaScript alerts and confirms them.
 */
final class TaldetorBannerChromeClient extends WebChromeClient {

	final TaldetorBannerView banner;

	TaldetorBannerChromeClient(TaldetorBannerView banner) {
		super();
		this.banner = banner;
	}

	/**
	 * Logs the alert message and confirms the alert without showing a dialog.
	 * 
	 * @param view The WebView that initiated the callback.
	 * @param url The url of the page.
	 * @param message Message of the alert.
	 * @param result The JsResult that gets confirmed.
	 * @return always true, the alert is handled here.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AppLogger.debug(message);
		// The page's script waits until the alert is confirmed or cancelled; returning true
		// without confirming would leave it blocked.
		result.confirm();
		return true;
	}
}
