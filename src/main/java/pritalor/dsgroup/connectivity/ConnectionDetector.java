/*
 * Reports whether the device has an active, connected network, using ConnectivityManager.
 */
package pritalor.dsgroup.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context _context;

	public ConnectionDetector(Context context) {
		this._context = context;
	}

	/** True when the device has a connected network. */
	public boolean isConnectingToInternet() {
		// getActiveNetworkInfo is null when there is no default network, and a connected network
		// does not prove the internet is reachable.
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
