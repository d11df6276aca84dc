package com.fendetra.element;

import android.view.View;

/**
 * Hides the banner on click, same as MainBannerHideListener.
 */
class MainBannerHideListener2 implements View.OnClickListener {
  final MainActivity activity;

  MainBannerHideListener2(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.banner.setVisibility(View.GONE);
  }
}
