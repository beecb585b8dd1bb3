// Stand-in for the old AdSense-for-apps SDK's AdSpec: the request parameters of an ad spec.
package com.google.ads;

import android.content.Context;

import java.util.List;

public interface AdSpec {

	List<Parameter> generateParameters(Context context);

	public static class Parameter {
		final String name;
		final String value;

		public Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
