// Stand-in for the app store of billing channels "2" and "5": it answers every purchase unpaid.
// Only a test's own call to setPaid makes the next purchase of one product paid.
package store;

import java.util.HashSet;

public class StoreClient {

	private static final HashSet<String> paid = new HashSet<String>();

	/**
	 * Asks the store of the channel to charge for the product; true when it was paid.
	 */
	public static synchronized boolean purchase(String channel, String productId) {
		return paid.remove(channel + "/" + productId);
	}

	public static synchronized void setPaid(String channel, String productId) {
		paid.add(channel + "/" + productId);
	}
}
