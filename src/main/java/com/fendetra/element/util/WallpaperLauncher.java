/*
 * Starts activities for wallpaper setup: the guidance screen or the system live-wallpaper chooser,
 * a given class, or an action name with ".invokset" appended.
 */
package com.fendetra.element.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fendetra.element.SetWallpaperGuidence;

public class WallpaperLauncher {
	
	public static void openWallpaperChooser(Context cont) {
		SharedPreferences prefs = cont.getSharedPreferences("setinfo",
				Context.MODE_PRIVATE);
		// A missing "setinfo" value reads as 1, so the guidance screen shows until 0 is stored;
		// the chooser path also calls AppContext's finishAll.
		int showGuidence = prefs.getInt("setinfo", 1);
		if (showGuidence != 0) {
			final Intent intent = new Intent(cont, SetWallpaperGuidence.class);
			cont.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			cont.startActivity(intent);
			AppContext.getInstance().finishAll();
		}
	}

	public static void startActivityOfClass(Context from, Class to){
		Intent intent = new Intent();
		intent.setClass(from, to);
		from.startActivity(intent);
	}

	public static void launchAction(Context from, String action){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An action "pkg.theme" becomes "pkg.theme.invokset".
		intent.setAction(action+".invokset");
		from.startActivity(intent);
	}

}
