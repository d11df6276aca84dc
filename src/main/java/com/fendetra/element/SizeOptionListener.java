/*
 * Maps the size radio buttons to a string resource and stores it under the key size through
 * activity.saveSetting. An id other than the three size buttons, such as -1 when the group is
 * cleared, saves nothing.
 */
package com.fendetra.element;

import android.widget.RadioGroup;

import com.fendetra.huanxiangmengjing.R;

class SizeOptionListener implements RadioGroup.OnCheckedChangeListener {
  final SettingActivity activity;

  SizeOptionListener(SettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
    case R.id.size_small:
      activity.saveSetting("size", activity.getString(R.string.setting_item_size_small));
      break;
    case R.id.size_mid:
      activity.saveSetting("size", activity.getString(R.string.setting_item_size_mid));
      break;
    case R.id.size_big:
      activity.saveSetting("size", activity.getString(R.string.setting_item_size_big));
      break;
    default:
      break;
    }
  }
}
