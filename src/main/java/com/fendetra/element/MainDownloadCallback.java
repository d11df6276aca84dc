/*
 * Turns download-state callbacks into main-screen updates keyed by package name. States 0, 1 and 4
 * show a fixed status string, state 2 shows a percentage, and state 5 shows a failure toast; any
 * other state is ignored.
 */
package com.fendetra.element;

import android.graphics.Color;

import com.fendetra.element.receiver.DownloadListener;
import com.fendetra.element.util.PercentFormat;
import com.fendetra.element.util.ToastUtil;
import com.fendetra.huanxiangmengjing.R;

class MainDownloadCallback implements DownloadListener {
  final MainActivity activity;

  MainDownloadCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadUpdate(String packageName, int state, long total, long length) {
    switch (state) {
    case 0:
      activity.updateProgress(packageName, activity.getString(R.string.unload));
      break;
    case 1:
      activity.updateProgress(packageName, activity.getString(R.string.load));
      break;
    case 2:
      // Passes length first and total second, so this order must match the parameter order of
      // formatPercent.
      activity.updateProgress(packageName, PercentFormat.formatPercent(length, total));
      break;
    case 4:
      activity.updateProgress(packageName, activity.getString(R.string.uninstall));
      // State 4 also drops the package's item after writing its status text.
      activity.removeItem(packageName);
      break;
    case 5:
      // The failure toast is built with a 1000 duration and black colour through ToastUtil, and no
      // progress text is changed.
      ToastUtil.makeToast(activity, activity.getString(R.string.faile_load),
          1000, Color.BLACK).show();
      break;
    default:
      break;
    }
  }
}
