/*
 * Reports whether the device has a connected active network. It uses one shared instance, and
 * getInstance ignores the context it is given.
 */
package com.welnobex.muslimcouplephotosuiteditor.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Ressie_Infotech_AppStatusBanner {

	private static Ressie_Infotech_AppStatusBanner instance = new Ressie_Infotech_AppStatusBanner();

	public static Ressie_Infotech_AppStatusBanner getInstance(Context context) {
		return instance;
	}

	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network counts as offline.
		return info != null && info.isConnected();
	}
}
