/*
 * Sorts the active network into one integer code for FileDownloader. It checks, in order, for a
 * null context, for no available network, for Wi-Fi, and then for the system default proxy host.
 */
package com.fendetra.element.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

public class NetworkUtil {
	// 返回值: 0 无可用网络, 1 代理10.0.0.172, 2 无代理或context为空, 3 wifi, 4 代理10.0.0.200
	public static int getNetworkType(Context context) {
		if(context == null){
			return 2;
		}
		
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = conMgr.getActiveNetworkInfo();

		if (info == null || !info.isAvailable()) {
			return 0;
		}

		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 3;
		}

		String proxyHost = Proxy.getDefaultHost();

		// A proxy host that matches neither known host falls through to 0, the same code as no
		// network.
		if (proxyHost != null) {
			Proxy.getDefaultPort();
			if (proxyHost.indexOf("10.0.0.172") != -1) {
				return 1;
			} else {
				if (proxyHost.indexOf("10.0.0.200") != -1) {
					return 4;
				}
			}
		} else {
			return 2;
		}

		return 0;
	}
}
