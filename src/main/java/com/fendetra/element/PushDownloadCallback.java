/*
 * Maps download-state callbacks for a package onto the push screen. States 0, 1 and 4 show a fixed
 * string resource, state 2 shows the percentage done, and state 5 reports failure; other states
 * are ignored.
 */
package com.fendetra.element;

import android.graphics.Color;
import android.util.Log;

import com.fendetra.element.receiver.DownloadListener;
import com.fendetra.element.util.PercentFormat;
import com.fendetra.element.util.ToastUtil;
import com.fendetra.huanxiangmengjing.R;

class PushDownloadCallback implements DownloadListener {
  final PushActivity activity;

  PushDownloadCallback(PushActivity activity) {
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
      // length is passed before total, matching the argument order of formatPercent.
      activity.updateProgress(packageName, PercentFormat.formatPercent(length, total));
      break;
    case 4:
      activity.updateProgress(packageName, activity.getString(R.string.uninstall));
      // State 4 also removes the package's item after showing the text, so the row leaves the push
      // list.
      activity.removeItem(packageName);
      break;
    case 5:
      ToastUtil.makeToast(activity, activity.getString(R.string.faile_load),
          1000, Color.BLACK).show();
      // Besides the toast, the failure is logged at error level under the PushActivity tag.
      Log.e("PushActivity", activity.getString(R.string.faile_load));
      break;
    default:
      break;
    }
  }
}
