/*
 * Hides the main screen's banner with GONE, so it also gives up its layout space.
 */
package com.fendetra.element;

import android.view.View;

class MainBannerHideListener implements View.OnClickListener {
  final MainActivity activity;

  MainBannerHideListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.banner.setVisibility(View.GONE);
  }
}
