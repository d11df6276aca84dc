/*
 * Reports whether a service whose class name equals svcName appears among at most 30 running
 * services returned by ActivityManager; svcName must be the full class name.
 */
package com.fendetra.element.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceChecker {

	public static boolean isServiceRunning(Context c, String svcName) {
		boolean ret = false;
		ActivityManager am = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(30);
		if (services.size() > 0) {
			for ( ActivityManager.RunningServiceInfo si : services) {
				if (svcName.equals(si.service.getClassName())) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}
}
