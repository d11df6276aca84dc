package com.fendetra.element.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkChecker {

	/**
	 * This app's own PackageInfo, or null if the package manager does not know it.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for no extra data such as activities or signatures.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
