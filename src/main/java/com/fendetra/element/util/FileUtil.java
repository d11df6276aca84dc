package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * The file cache of downloaded pictures, one file per URL in external storage.
 */
public class FileUtil {

	static File cacheFile(String url) {
		// Named by the URL's hash code in hex, so two URLs with the same hash share one file.
		return new File(Environment.getExternalStorageDirectory(),
				"livewallpaper365/cache/" + Integer.toHexString(url.hashCode()));
	}

	public static boolean existsInCache(String url) {
		return cacheFile(url).exists();
	}

	public static Bitmap loadCachedBitmap(String url) {
		return BitmapFactory.decodeFile(cacheFile(url).getPath());
	}
}
