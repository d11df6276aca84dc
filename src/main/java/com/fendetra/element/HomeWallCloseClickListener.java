/*
 * Close button handler: it finishes the home wallpaper activity and does nothing else.
 */
package com.fendetra.element;

import android.view.View;

class HomeWallCloseClickListener implements View.OnClickListener {
  final HomeWallActivity activity;

  HomeWallCloseClickListener(HomeWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
