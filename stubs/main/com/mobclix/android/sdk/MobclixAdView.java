// Stand-in for the Mobclix SDK's MobclixAdView: an empty banner view that loads no ad and tells its
// listeners none; the suballocation codes name the network an open allocation goes to.
package com.mobclix.android.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class MobclixAdView extends FrameLayout {

	public static final int SUBALLOCATION_ADMOB = 1;
	public static final int SUBALLOCATION_GOOGLE = 2;
	public static final int SUBALLOCATION_OTHER = 3;

	final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();

	public MobclixAdView(Activity activity) {
		super(activity);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		listeners.add(listener);
	}

	public void pause() {
	}
}
