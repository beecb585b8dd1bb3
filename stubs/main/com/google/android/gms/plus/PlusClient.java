// Stand-in for the Google+ sign-in client (PlusClient of Google Play services): connect signs in the
// account named by the system property "gplus.account", or fails when it names none.
package com.google.android.gms.plus;

import android.content.Context;

public class PlusClient {

	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionFailed();
	}

	private final ConnectionCallbacks callbacks;
	private String accountName;

	public PlusClient(Context context, ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		accountName = System.getProperty("gplus.account");
		if (accountName == null)
			callbacks.onConnectionFailed();
		else
			callbacks.onConnected();
	}

	public boolean isConnected() {
		return accountName != null;
	}

	/**
	 * The signed-in account, null while not connected.
	 */
	public String getAccountName() {
		return accountName;
	}
}
