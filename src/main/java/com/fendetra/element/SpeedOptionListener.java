/*
 * Stores the speed choice under the key speed through saveSetting, using each button's value
 * string resource rather than a label. An id other than the three speed buttons, such as -1 after
 * a clear, changes nothing.
 */
package com.fendetra.element;

import android.widget.RadioGroup;

import com.fendetra.huanxiangmengjing.R;

class SpeedOptionListener implements RadioGroup.OnCheckedChangeListener {
  final SettingActivity activity;

  SpeedOptionListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
    case R.id.speed_small:
      activity.saveSetting("speed", activity.getString(R.string.setting_item_speed_small_value));
      break;
    case R.id.speed_mid:
      activity.saveSetting("speed", activity.getString(R.string.setting_item_speed_mid_value));
      break;
    case R.id.speed_big:
      activity.saveSetting("speed", activity.getString(R.string.setting_item_speed_big_value));
      break;
    default:
      break;
    }
  }
}
