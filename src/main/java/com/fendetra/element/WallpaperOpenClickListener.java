/*
 * Opens a wallpaper from the home list. This app's own package starts the in-app WallPreview, and
 * any other package name is passed to WallpaperLauncher.launchAction.
 */
package com.fendetra.element;

import android.view.View;

import com.fendetra.element.dao.WallpaperInfoBean;
import com.fendetra.element.util.WallpaperLauncher;

class WallpaperOpenClickListener implements View.OnClickListener {
  final HomeWallAdapter adapter;
  private final WallpaperInfoBean wallpaper;

  WallpaperOpenClickListener(HomeWallAdapter adapter, WallpaperInfoBean wallpaper) {
    this.adapter = adapter;
    this.wallpaper = wallpaper;
  }

  @Override
  public void onClick(View v) {
    // getPackageName on the bean must not be null, because equals is called on it.
    if (wallpaper.getPackageName().equals(adapter.activity.getPackageName())) {
      WallpaperLauncher.startActivityOfClass(this.adapter.activity, WallPreview.class);
    } else {
      WallpaperLauncher.launchAction(this.adapter.activity, wallpaper.getPackageName());
    }
  }
}
