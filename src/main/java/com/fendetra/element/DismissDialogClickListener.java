/*
 * Click handler that only dismisses the AlertDialog given to its constructor, so the dialog closes
 * without saving anything.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final SettingActivity activity;
  private final AlertDialog dialog;

  DismissDialogClickListener(SettingActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
