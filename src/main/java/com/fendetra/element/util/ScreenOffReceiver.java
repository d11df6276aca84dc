package com.fendetra.element.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the renderer's frame loop when the screen goes off.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	final ElementWallpaperRenderer renderer;

	ScreenOffReceiver(ElementWallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ignores the intent's action, so it must be registered for screen-off alone.
		renderer.setRunning(false);
	}
}
