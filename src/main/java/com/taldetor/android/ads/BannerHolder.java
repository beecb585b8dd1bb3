/*
 * Package-private wrapper that holds one final TaldetorBannerView reference.
 */
package com.taldetor.android.ads;

final class BannerHolder {

	final TaldetorBannerView banner;

	BannerHolder(TaldetorBannerView banner) {
		this.banner = banner;
	}
}
