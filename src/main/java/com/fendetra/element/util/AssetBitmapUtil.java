/*
 * Loads bitmaps and lists file names from the app's assets and raw resources, returning 0, null or
 * no bitmap instead of throwing when the asset manager fails. Every decode path asks BitmapFactory
 * for RGB_565, which stores 2 bytes per pixel instead of 4, so a 100×100 image takes 20000 bytes
 * rather than 40000. loadAssetBitmap goes through decodeRgbStream, while loadPictureBitmap goes
 * through decodeScaledStream, which adds a pass through BitmapScaler.scale.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapUtil {

	/**
	 * 获得指定目录下的文件数量
	 * @param dir asset directory
	 * @return number of files, or 0 on failure
	 */
	static public int countAssetFiles(String dir, Context context) {
		int numFiles = 0;
		AssetManager manager = context.getAssets();
		try {
			// The directory name is trimmed first, so " img " and "img" count the same folder; an
			// IOException leaves the count at 0.
			numFiles = manager.list(dir.trim()).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return numFiles;
	}

	static public Bitmap loadRawBitmap(Context context, int resId) {
		InputStream iStream = context.getResources().openRawResource(resId);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;  
		opts.inInputShareable=true;
		// decodeStream returns null when the data is not a decodable image, and that null is
		// passed back to the caller.
		Bitmap bm = BitmapFactory.decodeStream(iStream, null, opts);
		try {
			iStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	static public  Bitmap loadAssetBitmap(Context context, String filename, String location) {
		AssetManager manager = context.getAssets();
		Bitmap bm = null;
		// The path is location, a slash, then filename, so "img" and "a.png" open "img/a.png";
		// try-with-resources closes the stream whether decoding succeeds or not.
		try (InputStream iStream = manager.open(location + "/" + filename)) {
			bm = decodeRgbStream(iStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static Bitmap decodeRgbStream(InputStream iStream) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;  
		opts.inInputShareable=true;
		Bitmap bm = BitmapFactory.decodeStream(iStream, null, opts);
		return bm;
	}
	/**
	 * list assets 
	 * @param loc asset directory
	 * @return file names, or null on failure
	 */
	static public String [] listAssets(Context context, String loc) {
		AssetManager manager = context.getAssets();
		String [] files = null;
		try {
			files = manager.list(loc.trim());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return files;
	}

	static public Bitmap loadPictureBitmap(Context context, int which) {
		AssetManager manager = context.getAssets();
		Bitmap bm = null;
		String [] files;
		try {
			files = manager.list("picture");
			// The index wraps around the listing, so with 5 files a which of 7 picks files[2].
			int n = which % files.length;  
			if (n > files.length -1)
				n = 0;
			InputStream iStream = manager.open("picture" + "/" + files[n]);
			bm = decodeScaledStream(iStream);
			iStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static Bitmap decodeScaledStream(InputStream iStream) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;  
		opts.inInputShareable=true;
		opts.inJustDecodeBounds = false;  
		Bitmap bm = BitmapFactory.decodeStream(iStream, null, opts); 
		bm = BitmapScaler.scale(bm); 
		return bm;
	}

}
