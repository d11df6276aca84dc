package com.fendetra.element;

import android.view.View;

/**
 * Opens the element dialog of the settings screen.
 */
class ElementDialogClickListener implements View.OnClickListener {
  final SettingActivity activity;

  ElementDialogClickListener(SettingActivity activity) {
    this.activity = activity;
  }

  /**
   * Each tap builds the dialog again from the saved selection.
   */
  @Override
  public void onClick(View v) {
    activity.showElementDialog();
  }
}
