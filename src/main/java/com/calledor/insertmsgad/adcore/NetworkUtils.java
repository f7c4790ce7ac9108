/*
 * Reports whether the device has an active network that Android marks available, using the
 * application context's ConnectivityManager; returns false when the service or active network info
 * is null.
 */
package com.calledor.insertmsgad.adcore;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
	/** * 判断网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		if ((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable())
			flag = true;
		return flag;
	}

}
