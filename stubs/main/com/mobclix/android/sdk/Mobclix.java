// Stand-in for the Mobclix SDK's Mobclix: the session start and stop of an activity (nothing to do
// without the ad network).
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix {

	public static void onCreate(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
