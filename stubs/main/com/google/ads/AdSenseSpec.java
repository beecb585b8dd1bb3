// Stand-in for the old AdSense-for-apps SDK's AdSenseSpec: the client id and the settings of an
// AdSense request, sent as parameters.
package com.google.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdSenseSpec implements AdSpec {

	public enum AdType { TEXT, IMAGE, TEXT_IMAGE }

	private final List<Parameter> parameters = new ArrayList<Parameter>();

	public AdSenseSpec(String clientId) {
		parameters.add(new Parameter("client", clientId));
	}

	private AdSenseSpec set(String name, String value) {
		parameters.add(new Parameter(name, value));
		return this;
	}

	public AdSenseSpec setCompanyName(String companyName) {
		return set("company", companyName);
	}

	public AdSenseSpec setAppName(String appName) {
		return set("app", appName);
	}

	public AdSenseSpec setKeywords(String keywords) {
		return set("keywords", keywords);
	}

	public AdSenseSpec setChannel(String channel) {
		return set("channel", channel);
	}

	public AdSenseSpec setAdType(AdType adType) {
		return set("ad_type", adType.name().toLowerCase());
	}

	public AdSenseSpec setAdTestEnabled(boolean enabled) {
		return set("adtest", enabled ? "on" : "off");
	}

	/**
	 * The context is ignored and each setter call appends a parameter, so a setting made twice is
	 * sent twice.
	 */
	public List<Parameter> generateParameters(Context context) {
		return parameters;
	}
}
