/*
 * Save button of the element dialog. It writes one boolean for each element name, true when its
 * position is selected. It sets GameConfig.muted when no element is selected, then commits,
 * refreshes the settings view and closes the dialog.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.fendetra.element.util.GameConfig;

class SaveElementsClickListener implements View.OnClickListener {
  final SettingActivity activity;
  private final SharedPreferences.Editor editor;
  private final AlertDialog dialog;

  SaveElementsClickListener(SettingActivity activity, SharedPreferences.Editor editor,
      AlertDialog dialog) {
    this.activity = activity;
    this.editor = editor;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // Every name is written, so an element unchecked since the last save is stored as false
    // instead of keeping its old value.
    for (int i = 0; i < activity.elementNames.length; i++) {
      if (activity.selectedElements.contains(i)) {
        editor.putBoolean(activity.elementNames[i], true);
      } else {
        editor.putBoolean(activity.elementNames[i], false);
      }
    }
    if (activity.selectedElements.size() == 0) {
      GameConfig.muted = true;
    } else {
      GameConfig.muted = false;
    }
    // The commit runs before refreshView and dismiss, so the writes are stored before the view
    // refreshes.
    editor.commit();
    activity.refreshView();
    dialog.dismiss();
  }
}
