package com.fendetra.element.util;

import android.graphics.Bitmap;

public class BitmapScaler {

	/**
	 * Scales a background picture to the screen's height, keeping its proportions, so a picture
	 * wider than the screen can scroll.
	 */
	public static Bitmap scale(Bitmap bitmap) {
		// Example: a 1000x500 picture on a 1000-high screen becomes 2000x1000. With screenHeight
		// still 0, the result is 1x1.
		return scaleBitmap(bitmap, (float) ScreenInfo.screenHeight / bitmap.getHeight());
	}

	/**
	 * Both sides times factor, at least one pixel each.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
		// Math.max keeps a tiny factor from asking createScaledBitmap for a zero side, which it
		// rejects.
		int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
