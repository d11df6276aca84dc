/*
 * Hands an apk file to the system's package installer.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

	/**
	 * Opens the package installer on dir/apkName.
	 */
	public static void installApk(Context context, String dir, String apkName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when the context is not an activity; without it, startActivity from such a
		// context throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(dir, apkName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
