/*
 * Reads the whole response into memory, then writes it to FileUtil's cache file for the URL, then
 * decodes it.
 */
package com.fendetra.element.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapDownloader {

	/**
	 * Fetches a picture and keeps its bytes in FileUtil's file cache; null when it can't be had.
	 */
	public static Bitmap downloadBitmap(String url) {
		byte[] data;
		try (InputStream is = new URL(url).openStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			data = bytes.toByteArray();
		} catch (IOException e) {
			Log.e("BitmapDownloader", "download error: " + e);
			return null;
		}
		// The cache is written only after a complete read, so a failed download leaves no partial
		// file behind.
		File file = FileUtil.cacheFile(url);
		// Creates the cache folder if it does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(data);
		} catch (IOException e) {
			// A failed cache write still returns the bitmap.
			Log.e("BitmapDownloader", "cache error: " + e);
		}
		// Returns null when the bytes are not a picture BitmapFactory can decode.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
