/*
 * Reports whether the device has a connected network, by asking the system ConnectivityManager
 * through the Context passed in.
 */
package com.News.kisankhabar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {
	Context mContext;

	public ConnectionDetector(Context context) {
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A null result means there is no active network, which counts as offline rather than
		// throwing.
		return info != null && info.isConnected();
	}
}
