/*
 * Shows the network-failure dialog through DialogHelper, with a settings button and a close
 * button, using the shared string resources.
 */
package garteto.network;

import android.app.Activity;

import garteto.resources.Strings;
import garteto.ui.DialogHelper;

public class NetworkDialogs {

	public static void showNetworkFailure(Activity activity) {
		DialogHelper.show(activity, 
							Strings.gen_network_failed, 
							Strings.gen_network_enable_msg, 
							Strings.gen_network_settings,
							Strings.gen_close, 
							17301659);
	}
}
