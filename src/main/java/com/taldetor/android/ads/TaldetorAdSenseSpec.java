package com.taldetor.android.ads;

import android.content.Context;

import com.google.ads.AdSenseSpec;
import com.google.ads.AdSpec.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * AdSense spec that appends optional targeting values to the base parameters.
 */
public class TaldetorAdSenseSpec extends AdSenseSpec {

	private String countryCode;
	private String contentSegment;
	private int customerGender = -1;
	private int customerAge = -1;

	/**
	 * @param clientId The client id identifying the publisher on the AdSense network.
	 */
	public TaldetorAdSenseSpec(String clientId) {
		super(clientId);
	}

	/**
	 * Generates a list of parameters for this AdSenseSpec, adding the
	 * targeting values that are set and in range.
	 * 
	 * @return A non-null list of parameters for the spec.
	 */
	@Override
	public List<Parameter> generateParameters(Context context) {
		// Copied into a new list so the appends below go to a list this method owns.
		List<Parameter> parameters = new ArrayList<Parameter>(super.generateParameters(context));
		if (countryCode != null) {
			parameters.add(new Parameter("gl", countryCode));
		}
		if (contentSegment != null) {
			parameters.add(new Parameter("gcs", contentSegment));
		}
		// Only 1 or 2 is sent; the default -1 leaves the parameter out.
		if (customerGender >= 1 && customerGender <= 2) {
			parameters.add(new Parameter("cust_gender", Integer.toString(customerGender)));
		}
		// Only 1000 through 1006 is sent; the default -1 or any other value is dropped.
		if (customerAge >= 1000 && customerAge <= 1006) {
			parameters.add(new Parameter("cust_age", Integer.toString(customerAge)));
		}
		return parameters;
	}
}
