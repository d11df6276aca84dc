/*
 * Apply button on a home list row. This app's own wallpaper goes through
 * WallpaperLauncher.openWallpaperChooser. Any other package opens the system live wallpaper
 * chooser, then closes all activities registered with AppContext.
 */
package com.fendetra.element;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

import com.fendetra.element.dao.WallpaperInfoBean;
import com.fendetra.element.util.AppContext;
import com.fendetra.element.util.WallpaperLauncher;

class WallpaperSetClickListener implements View.OnClickListener {
  final HomeWallAdapter adapter;
  private final WallpaperInfoBean wallpaper;

  WallpaperSetClickListener(HomeWallAdapter adapter, WallpaperInfoBean wallpaper) {
    this.adapter = adapter;
    this.wallpaper = wallpaper;
  }

  @Override
  public void onClick(View v) {
    if (wallpaper.getPackageName().equals(adapter.activity.getPackageName())) {
      WallpaperLauncher.openWallpaperChooser(adapter.activity);
    } else {
      Intent intent = new Intent();
      // NEW_TASK puts the chooser in a task of its own, outside the app activities that finishAll
      // then closes.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
      adapter.activity.startActivity(intent);
      AppContext.getInstance().finishAll();
    }
  }
}
