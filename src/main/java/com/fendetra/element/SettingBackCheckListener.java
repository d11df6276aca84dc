/*
 * Saves the toggle state under the key isBack in the activity's preferences at once;
 * WallPreview.loadSettings reads this key into GameConfig.loopEnabled.
 */
package com.fendetra.element;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SettingBackCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SettingBackCheckListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SharedPreferences.Editor editor = activity.prefs.edit();
    editor.putBoolean("isBack", isChecked);
    editor.commit();
  }
}
