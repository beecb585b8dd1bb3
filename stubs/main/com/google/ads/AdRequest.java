// Stand-in for the old AdMob SDK's AdRequest: the keywords of one ad request.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public enum ErrorCode { NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST }

	final Set<String> keywords = new HashSet<String>();

	public AdRequest addKeyword(String keyword) {
		keywords.add(keyword);
		return this;
	}
}
