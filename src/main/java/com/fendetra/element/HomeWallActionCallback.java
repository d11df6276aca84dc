/*
 * Package-change listener for the home wallpaper list: only state 0 reloads the wallpaper shown
 * for the named package, and other states are ignored.
 */
package com.fendetra.element;

import com.fendetra.element.receiver.PackageListener;

class HomeWallActionCallback implements PackageListener {
  final HomeWallActivity activity;

  HomeWallActionCallback(HomeWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPackageChanged(int state, String packageName) {
    switch (state) {
    case 0:
      activity.refreshWallpaper(packageName);
      break;
    default:
      break;
    }
  }
}
